// Stand-in for the AdColony SDK.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AdColony SDK: interstitial requests answered on the main looper, one global reward listener. */
public class AdColony {
    static AdColonyRewardListener rewardListener;
    /** Test hooks: the next failNext requests are not filled; the next show has a click; the next show is skipped (reward without success). */
    public static int failNext;
    public static boolean clickNextShow, skipNextShow;

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** Fills the zone with a fresh ad, or reports it not filled. */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) listener.onRequestNotFilled(new AdColonyZone(zoneId));
            else listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        });
        return true;
    }

    /** Test hook: no reward listener, no switches. */
    public static void reset() {
        rewardListener = null;
        failNext = 0;
        clickNextShow = skipNextShow = false;
    }
}
