package com.pelderix.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Relays SDK banner events to the owning BannerAd's listener, reading that field on every event,
 * so each handler checks it for null.
 */
class AdLoadCallback implements AdListener {
    final BannerAd bannerAd;
    final ViewGroup container;
    final String placementId;
    final AdSlot adConfig;

    AdLoadCallback(BannerAd bannerAd2, ViewGroup viewGroup, String str, AdSlot adConfig2) {
        this.bannerAd = bannerAd2;
        this.container = viewGroup;
        this.placementId = str;
        this.adConfig = adConfig2;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every SDK error maps to the same failure code; the SDK message is only logged.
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
        // The listener hears of the load before the tracker events, which are skipped without a
        // container.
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
        AdEventReporter instance = AdEventReporter.getInstance();
        Context context = this.container.getContext();
        String str = this.placementId;
        // Click permission for this config is checked at click time and passed on as a Boolean.
        Boolean valueOf = Boolean.valueOf(AdClickHandler.isAllowed(this.adConfig, 2));
        instance.handleAction(context, "2", str, valueOf, Integer.valueOf(0), ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Impressions need no handling here.
    }
}
