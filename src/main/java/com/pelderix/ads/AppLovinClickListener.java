package com.pelderix.ads;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class AppLovinClickListener implements AppLovinAdClickListener {
    final Context context;
    final AppLovinInterstitialAdapter owner;

    AppLovinClickListener(AppLovinInterstitialAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        AdLog.debug("AppLovin-interstitialad-onClicked");
        if (owner.listener != null) {
            owner.listener.notifyClick(owner);
        }
        // The listener is told first. AdEventReporter then gets the raw ad with this adapter's id, its
        // zone and the AdClickHandler.isAllowed result for 3 on the slot.
        AdEventReporter.getInstance().handleAction(context, owner.getNetworkId(), owner.zoneId, AdClickHandler.isAllowed(owner.adConfig, 3), ad);
    }
}
