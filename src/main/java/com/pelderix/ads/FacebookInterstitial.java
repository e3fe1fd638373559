/*
 * Adapts a Facebook Audience Network interstitial to the shared adapter contract. The constructor
 * creates the ad and wires a listener, so load results, errors, clicks and dismissal flow back to
 * the owning controller. load clears the inherited cancelled flag and starts the SDK load on the
 * UI thread. A load that completes after cancellation is silently dropped. show proceeds only when
 * the SDK reports a loaded ad, and otherwise reports a failure code to the owner.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitial extends InterstitialAdapter {
    private InterstitialAd interstitialAd;

    public FacebookInterstitial(final Context context, final AdSlot config, final String placementId, InterstitialAdController owner) {
        super(owner);

        // The ad is bound to the application context rather than the caller's context.
        interstitialAd = new InterstitialAd(context.getApplicationContext(), placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                FacebookInterstitial.this.owner.notifyClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.debug("Facebook adError:" + adError.getErrorMessage());
                FacebookInterstitial.this.owner.reportFailure(FacebookInterstitial.this, "2001");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load that finishes after cancellation never marks this adapter ready, so the
                // owner hears nothing of it.
                if (FacebookInterstitial.this.cancelled.get()) {
                    return;
                }
                FacebookInterstitial.this.owner.notifyReady(FacebookInterstitial.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // The owner is told of every click before the type check, so that check only
                // limits the event report.
                FacebookInterstitial.this.owner.notifyClick(FacebookInterstitial.this);
                // Only interstitial clicks are reported
                if (!(ad instanceof InterstitialAd)) {
                    return;
                }
                AdEventReporter.getInstance().handleAction(context, "2", placementId, AdClickHandler.isAllowed(config, 2), 2, ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public String getNetworkId() {
        return "2";
    }

    @Override
    public void load(Context context) {
        // Reset before posting the load, so an earlier cancellation cannot suppress this load's
        // onAdLoaded.
        this.cancelled.set(false);
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FacebookInterstitial.this.interstitialAd == null) {
                    FacebookInterstitial.this.owner.reportFailure(FacebookInterstitial.this, "2014");
                    return;
                }
                AdLog.debug("FacebookInterstitial start load");
                FacebookInterstitial.this.interstitialAd.loadAd();
            }

        });
    }

    @Override
    public void show(Context context) {
        if (isReady()) {
            // A throw from the SDK's show is turned into failure code 2005 rather than reaching
            // the caller.
            try {
                this.interstitialAd.show();
            } catch (Throwable th) {
                this.owner.reportFailure(this, "2005");
            }
        } else {
            this.owner.reportFailure(this, "2007");
        }
    }

    @Override
    public boolean isReady() {
        // This is false when the ad is missing or still loading.
        boolean ready = false;
        if (this.interstitialAd != null) {
            if (this.interstitialAd.isAdLoaded()) {
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public void destroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }
}
