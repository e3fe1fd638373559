/*
 * Adapts a MoPub interstitial to the adapter contract. The constructor creates the MoPub object
 * and installs a listener that turns MoPub load, failure, click and dismiss events into calls on
 * owner. load clears the cancelled flag and starts loading on the UI thread, and a later ready
 * event reaches owner only if cancelled has not been set again. show checks readiness first and
 * reports a failure code to owner instead of showing when not ready or when MoPub throws.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Wraps a MoPubInterstitial for InterstitialAdapter and forwards the MoPub callbacks to the owner.
 */
public class MoPubInterstitialAd extends InterstitialAdapter {

    /**
     * Created in the constructor and used by load, show, isReady and destroy.
     */
    MoPubInterstitial interstitial;

    public MoPubInterstitialAd(Activity activity, AdSlot item, String adUnitId, InterstitialAdController iad) {
        super(iad);

        interstitial = new MoPubInterstitial(activity, adUnitId);
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                // A load that completes after cancelled was set is dropped without any call to
                // owner.
                if (!cancelled.get()) {
                    owner.notifyReady(MoPubInterstitialAd.this);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                AdLog.debug("mopub errorCode:"+moPubErrorCode.toString());
                // Failures, unlike loads, are reported even when cancelled is set.
                owner.reportFailure(MoPubInterstitialAd.this, "2001");
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                owner.notifyClick(MoPubInterstitialAd.this);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                owner.notifyClose();
            }
        });

    }

    @Override
    public String getNetworkId() {
        return "8";
    }

    @Override
    public void load(Context context) {
        // Cleared here so that a ready event from this load is forwarded even after an earlier
        // cancel.
        cancelled.set(false);
        // The result of the load arrives later through the listener set in the constructor.
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial == null) {
                    owner.reportFailure(MoPubInterstitialAd.this, "2014");
                    return;
                }
                AdLog.debug("MopubInterstitial start load");
                interstitial.load();
            }
        });

    }

    @Override
    public void show(Context context) {
        if (!isReady()) {
            owner.reportFailure(this, "2007");
            return;
        }
        // Any Throwable from MoPub's show is caught and reported to owner instead of reaching the
        // caller.
        try {
            interstitial.show();
        } catch (Throwable e) {
            owner.reportFailure(this, "2005");
            return;
        }

    }

    @Override
    public boolean isReady() {
        // False when the interstitial is null or MoPub reports it is not ready.
        if (interstitial != null) {
            boolean ready = interstitial.isReady();
            if (ready) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
