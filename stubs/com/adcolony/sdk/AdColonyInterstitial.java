// Stand-in for the AdColony SDK.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for an AdColony interstitial: shown once, then expired. */
public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() { return zoneId; }
    public boolean isExpired() { return expired; }

    /** Plays the ad: opened, an optional click, the reward (failed when skipped), then closed; false once expired. */
    public boolean show() {
        if (expired) return false;
        final boolean click = AdColony.clickNextShow, skip = AdColony.skipNextShow;
        AdColony.clickNextShow = AdColony.skipNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            if (click) listener.onClicked(this);
            if (AdColony.rewardListener != null) AdColony.rewardListener.onReward(new AdColonyReward(!skip));
            expired = true;
            listener.onClosed(this);
        });
        return true;
    }

    /** Releases the ad; it can no longer be shown. */
    public void destroy() { expired = true; }
}
