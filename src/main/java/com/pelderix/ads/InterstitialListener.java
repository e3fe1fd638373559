/*
 * Relays AdColony interstitial events for one RewardedInterstitialAd to that owner and its
 * VideoAdManager callback. A filled request stores the ad on the owner and reports it ready. An
 * unfilled request reports failure code "2001" with the zone id. Opening reports an impression and
 * may show the Danmaku overlay. Closing reports finish with the owner's reward flag, queues a hide
 * on the UI thread and clears the flag. Each callback reads and writes the owner's fields, so the
 * listener and its owner share that state.
 */
package com.pelderix.ads;

import android.app.Activity;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;

import org.json.JSONObject;

class InterstitialListener extends AdColonyInterstitialListener {

    final Activity activity;
    final RewardedInterstitialAd owner;

    InterstitialListener(RewardedInterstitialAd owner, Activity activity) {
        super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        AdLog.debug("AdColony-onRequestFilled");
        // Storing the ad before notifying means that a handleReady callback which checks isReady
        // already sees the new ad.
        owner.interstitial = ad;

        if (null != owner.callback) {
            owner.callback.handleReady(activity, owner, ad.getZoneID());
        }
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        AdLog.debug("AdColony-onRequestNotFilled");
        if (null != owner.callback) {
            owner.callback.handleFail(activity, owner, "2001", zone.getZoneID());
        }
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        AdLog.debug("AdColony-onOpened");
        String productId = RewardedInterstitialAd.readProductId(activity);
        JSONObject values = new JSONObject();
        AttributionTracker.reportEvent(activity, values, "/at/impr", productId,
                "5", owner.config.getIdStr());
        // The overlay is shown only for auto-show adapters; HideTask applies the same autoShow
        // test when it hides it after close.
        if (owner.autoShow) {
            Danmaku.show(activity, owner.config.getIdStr(), "6", productId);
        }
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        AdLog.debug("AdColony-onClosed");
        if (null != owner.callback) {
            owner.callback.handleFinish(activity, ad.getZoneID(), owner.rewarded);
        }
        AdtAds.runOnUiThread(new HideTask(this));
        // The flag is reset only after handleFinish has received its value, so the next ad starts
        // unrewarded.
        owner.rewarded = false;
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        AdLog.debug("AdColony-onClicked");
        if (null != owner.callback) {
            owner.callback.handleClick(activity, owner, ad.getZoneID());
        }
    }
}
