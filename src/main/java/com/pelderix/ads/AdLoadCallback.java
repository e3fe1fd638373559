/*
 * Forwards banner ad events from the Facebook Audience Network SDK to a BannerAd's own listener
 * and reports loads and clicks. It reads BannerAd's listener and requestParams fields at the
 * moment each event arrives, so it sees whatever that banner holds then.
 */
package com.pelderix.ads;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class AdLoadCallback implements AdListener {
    final BannerAd bannerAd;
    final ViewGroup container;
    final String placementId;
    final AdSlot adConfig;

    AdLoadCallback(BannerAd bannerAd, ViewGroup container, String placementId, AdSlot adConfig) {
        this.bannerAd = bannerAd;
        this.container = container;
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The listener may be null, so each event checks it first. The listener gets only a fixed
        // code, and the SDK's error message goes only to the debug log.
        if (this.bannerAd.listener != null) {
            this.bannerAd.listener.onADFail("2001");
        }
        AdLog.debug("facebook failed :" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (this.bannerAd.listener != null) {
            this.bannerAd.listener.onADReady();
        }
        // The Context for the two load reports comes from the container, so with no container
        // nothing is reported.
        if (this.container != null) {
            PlacementHelper.callLoadResult(this.container.getContext(), this.bannerAd.requestParams, "0", "4");
            PlacementHelper.callLoadResult(this.container.getContext(), this.bannerAd.requestParams, "2", "2");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (this.bannerAd.listener != null) {
            this.bannerAd.listener.onADClick();
        }
        // The click is reported with the placement id, the result of AdClickHandler.isAllowed for
        // this slot, and the raw Ad object.
        AdEventReporter.getInstance().handleAction(this.container.getContext(), "2", this.placementId, AdClickHandler.isAllowed(this.adConfig, 2), 0, ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Impressions need no handling here.
    }
}
