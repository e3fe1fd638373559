// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

/** Stand-in for a Google Mobile Ads interstitial: loads and shows answer on the main looper. */
public class InterstitialAd {
    /** Test hooks: the next failNext loads fail with failCode (an AdRequest.ERROR_CODE_*); the next show has a click (clicked, left application). */
    public static int failNext, failCode;
    public static boolean clickNextShow;
    private AdListener listener;
    private boolean loaded;
    private String adapterClassName;

    public InterstitialAd(Context context) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }
    /**
     * Ignored and never checked; the SDK's loadAd throws when no unit id is set.
     */
    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request) {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                if (listener != null) listener.onAdFailedToLoad(failCode);
                return;
            }
            loaded = true;
            adapterClassName = AdMobAdapter.class.getName();
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoaded() { return loaded; }

    /** Plays the loaded ad: opened, an optional click (clicked, left application), then closed. */
    public void show() {
        if (!loaded) return;
        final boolean click = clickNextShow;
        clickNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdOpened();
            if (click && listener != null) {
                listener.onAdClicked();
                listener.onAdLeftApplication();
            }
            loaded = false;
            if (listener != null) listener.onAdClosed();
        });
    }

    /** Null before the first fill, then the adapter that filled. */
    public String getMediationAdapterClassName() { return adapterClassName; }

    static void reset() {
        failNext = 0;
        clickNextShow = false;
    }
}
