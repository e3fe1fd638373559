/*
 * Adapts a Google Mobile Ads InterstitialAd for one ad unit to the InterstitialAdapter contract.
 * The constructor builds the ad on the application context and attaches an AdListenerImpl, which
 * reports the SDK's events to the owner. load starts the request on the UI thread, and show
 * displays the ad only after the SDK reports it loaded.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial extends InterstitialAdapter {
    private InterstitialAd interstitial;

    public AdmobInterstitial(Context context, AdSlot slot, String adUnitId, InterstitialAdController owner) {
        super(owner);
        interstitial = new InterstitialAd(context.getApplicationContext());
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListenerImpl(this));
    }

    @Override
    public String getNetworkId() {
        return "1";
    }

    @Override
    public void load(Context context) {
        // This runs before the asynchronous request is posted, so the listener's onAdLoaded is
        // allowed to notify the owner.
        cancelled.set(false);
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    AdLog.debug("AdmobInterstitial start load");
                    interstitial.loadAd(new AdRequest.Builder().build());
                } else {
                    owner.reportFailure(AdmobInterstitial.this, "2014");
                }
            }
        });
    }

    @Override
    public void show(Context context) {
        if (isReady()) {
            try {
                // Anything thrown by the SDK here is turned into a failure report instead of
                // reaching the caller.
                interstitial.show();
            } catch (Throwable t) {
                owner.reportFailure(this, "2005");
            }
        } else {
            owner.reportFailure(this, "2007");
        }
    }

    @Override
    public boolean isReady() {
        boolean result = false;
        if (this.interstitial != null && this.interstitial.isLoaded()) {
            result = true;
        }
        return result;
    }

    @Override
    public void destroy() {
    }
}
