// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for an Audience Network interstitial: loads and shows answer on the main looper. */
public class InterstitialAd implements Ad {
    /** Test hooks: the next failNext loads fail ("No fill"); the next show has a click; the store link of the ads loaded later (null: none). */
    public static int failNext;
    public static boolean clickNextShow;
    public static String storeLink;
    private InterstitialAdListener listener;
    private boolean loaded;
    /** The store link of the loaded ad; the SDK offers no getter for it. */
    private String link;

    /**
     * Ignores the placement id, which the real interstitial requests its ads by.
     */
    public InterstitialAd(Context context, String placementId) {}
    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        final boolean fail = failNext > 0 && --failNext >= 0;
        final String loadedLink = storeLink;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fail) {
                loaded = true;
                link = loadedLink;
            }
            if (listener == null) return;
            if (fail) listener.onError(this, AdError.NO_FILL);
            else listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() { return loaded; }

    /** Plays the loaded ad: displayed, impression, an optional click, then dismissed; false when nothing is loaded. */
    public boolean show() {
        if (!loaded) return false;
        final boolean click = clickNextShow;
        clickNextShow = false;
        // Opens no screen, unlike the SDK's interstitial activity, so dismissal follows at once.
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) {
                l.onInterstitialDisplayed(this);
                l.onLoggingImpression(this);
                if (click) l.onAdClicked(this);
            }
            loaded = false;
            if (l != null) l.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    /** Test hook: clears the switches. */
    public static void reset() {
        failNext = 0;
        clickNextShow = false;
        storeLink = null;
    }
}
