/*
 * Forwards the ad SDK callbacks of one AdmobInterstitial to its owner controller. A load becomes a
 * ready notification unless the cancelled flag is set, a failed load becomes a failure report,
 * leaving the app counts as a click, and closing is passed on.
 */
package com.pelderix.ads;

import com.google.android.gms.ads.AdListener;

class AdListenerImpl extends AdListener {

    final AdmobInterstitial outer;

    AdListenerImpl(AdmobInterstitial outer)
    {
        this.outer = outer;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // only report the first load after a load request
        if (!outer.cancelled.get()) {
            outer.owner.notifyReady(outer);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorStatus) {
        super.onAdFailedToLoad(errorStatus);
        AdLog.debug("admob errorStatus:" + errorStatus);
        // The SDK's error status is only logged, and the owner always receives the same fixed
        // code.
        outer.owner.reportFailure(outer, "2001");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        outer.owner.notifyClick(outer);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        outer.owner.notifyClose();
    }
}
