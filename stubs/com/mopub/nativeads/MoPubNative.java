// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the MoPub native loader: a request answers on the main looper with a static native ad. */
public class MoPubNative {
    /** Test hook: the next failNext requests fail with NETWORK_NO_FILL. */
    public static int failNext;
    private static String[] content;
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * The renderer is ignored here, unlike MoPub, which renders the ad's views with it.
     */
    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {}

    public void makeRequest() {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                return;
            }
            String[] texts = content != null ? content : new String[] {adUnitId, null, null, null, null};
            NativeAd.lastLoaded = new NativeAd(new StaticNativeAd(texts[0], texts[1], texts[2], texts[3], texts[4]));
            listener.onNativeLoad(NativeAd.lastLoaded);
        });
    }

    /** Test hook: the texts and image URLs of later ads (default: the unit id as title, nothing else). */
    public static void fillWith(String title, String text, String callToAction, String iconImageUrl, String mainImageUrl) {
        content = new String[] {title, text, callToAction, iconImageUrl, mainImageUrl};
    }

    /** Test hook: clears the switch, the texts and the last ad. */
    public static void reset() {
        failNext = 0;
        content = null;
        NativeAd.lastLoaded = null;
    }

    /** Stand-in for the MoPub native network listener. */
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);
        void onNativeFail(NativeErrorCode errorCode);
    }
}
