// Stand-in for the Unity Ads SDK.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.properties.SdkProperties;
import com.unity3d.ads.webview.WebView;
import com.unity3d.ads.webview.WebViewApp;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Unity Ads SDK: one current listener, readiness from {@link #makeReady}, callbacks posted to the main looper. */
public class UnityAds {
    /** How a play ended. */
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** What went wrong. */
    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    /** A placement's state. */
    public enum PlacementState { READY, NOT_AVAILABLE }

    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsExtendedListener listener;
    private static boolean initialized;
    /** Test hooks: the next show has a click; the next show ends SKIPPED. */
    public static boolean clickNextShow, skipNextShow;

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
    public static boolean isInitialized() { return initialized; }

    /** Takes the listener and starts the web app; an empty game id reports an error. */
    public static void initialize(Activity activity, final String gameId, IUnityAdsExtendedListener l) {
        listener = l;
        if (TextUtils.isEmpty(gameId)) {
            post(() -> {
                if (listener != null) listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
            });
            return;
        }
        SdkProperties.setCacheDirectory(activity.getCacheDir());
        WebViewApp.setCurrentApp(new WebViewApp(new WebView(activity)));
        initialized = true;
    }

    public static void setListener(IUnityAdsExtendedListener l) { listener = l; }
    public static boolean isReady(String placementId) { return ready.contains(placementId); }

    /** Plays a ready placement: start, an optional click, then finish (COMPLETED, or SKIPPED when skipped). */
    public static void show(Activity activity, final String placementId) {
        final boolean click = clickNextShow, skip = skipNextShow;
        clickNextShow = skipNextShow = false;
        post(() -> {
            IUnityAdsExtendedListener l = listener;
            if (!ready.contains(placementId)) {
                if (l != null) l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
                return;
            }
            if (l != null) l.onUnityAdsStart(placementId);
            if (click && l != null) l.onUnityAdsClick(placementId);
            ready.remove(placementId);
            if (l != null) l.onUnityAdsFinish(placementId, skip ? FinishState.SKIPPED : FinishState.COMPLETED);
        });
    }

    /**
     * Test hook: the SDK has cached an ad for the placement, for the app appStoreId (null: none): the
     * web app holds its campaign, the placement becomes ready, then onUnityAdsReady (posted).
     */
    public static void makeReady(final String placementId, final String appStoreId) {
        post(() -> {
            ready.add(placementId);
            if (appStoreId != null) {
                String campaign = "{\"_data\":{\"appStoreId\":" + JSONObject.quote(appStoreId) + "}}";
                WebViewApp.getCurrentApp().getWebView().setCampaign(placementId, campaign);
            }
            if (listener != null) listener.onUnityAdsReady(placementId);
        });
    }

    /** Test hook: back to not initialized, no listener, nothing ready, no switches. */
    public static void reset() {
        ready.clear();
        listener = null;
        initialized = clickNextShow = skipNextShow = false;
        SdkProperties.setCacheDirectory(null);
        WebViewApp.setCurrentApp(null);
    }
}
