// Stand-in for the MoPub SDK.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for a MoPub interstitial: loads and shows answer on the main looper. */
public class MoPubInterstitial {
    /** Test hooks: the next failNext loads fail with NO_FILL; the next show has a click. */
    public static int failNext;
    public static boolean clickNextShow;
    private InterstitialAdListener listener;
    private boolean ready;

    /**
     * Both arguments are ignored here, unlike MoPub, which loads ads for this unit id.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {}
    public void setInterstitialAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void load() {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fail) ready = true;
            if (listener == null) return;
            if (fail) listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            else listener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() { return ready; }

    /** Plays the loaded ad: shown, an optional click, then dismissed; false when nothing is loaded. */
    public boolean show() {
        if (!ready) return false;
        final boolean click = clickNextShow;
        clickNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) l.onInterstitialShown(this);
            if (click && l != null) l.onInterstitialClicked(this);
            ready = false;
            if (l != null) l.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    /** Test hook: clears the switches. */
    public static void reset() {
        failNext = 0;
        clickNextShow = false;
    }

    /** Stand-in for the MoPub interstitial listener. */
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
