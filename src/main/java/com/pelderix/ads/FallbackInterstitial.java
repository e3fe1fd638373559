package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialActivity;

/**
 * Own-campaign interstitial unit ("0"): loads a campaign through CampaignLoader and shows it on the web
 * interstitial page (InterstitialActivity hosting InterstitialPage).
 */
public class FallbackInterstitial extends InterstitialAdapter {
    private final AdSlot adSlot;
    final OwnCampaign own;

    public FallbackInterstitial(AdSlot slot, InterstitialAdController owner) {
        super(owner);
        this.adSlot = slot;
        own = new OwnCampaign(this, owner, slot);
    }

    @Override
    public String getNetworkId() {
        return "0";
    }

    @Override
    public void load(Context context) {
        own.load(context);
    }

    /**
     * Reports "2007" when nothing is loaded and "2005" when the activity cannot be started. In
     * both cases the campaign stays loaded.
     */
    @Override
    public void show(Context context) {
        if (!isReady()) {
            owner.reportFailure(this, "2007");
            return;
        }
        AdData data = own.campaign;
        String placementId = adSlot.getIdStr();
        try {
            Intent intent = new Intent(context, InterstitialActivity.class)
                    .putExtra("placementId", placementId)
                    .putExtra("adUrl", data.getAdUrl())
                    .putExtra("play_url", data.getPlayUrl())
                    .putExtra("iswebview", data.isWebview())
                    .putExtra("ori_data", data.getName())
                    .putExtra("campaign_id", data.getCampaignId())
                    .putExtra("ad_mark", adSlot.getAdMark())
                    .putExtra("packageName", data.getPackageName())
                    .putExtra("sc", data.getSc());
            // The campaign's cid, when it has one, is the creative the page asks for.
            String creativeId = data.getCid();
            if (!TextUtils.isEmpty(creativeId)) {
                intent.putExtra("creative_id", creativeId);
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable t) {
            owner.reportFailure(this, "2005");
            return;
        }
        // The campaign is cleared only after the start succeeded, so each loaded campaign is shown
        // once and a failed start leaves it ready.
        own.campaign = null;
        ImpressionManager.getInstance().showCampaign(context, data, placementId);
    }

    @Override
    public boolean isReady() {
        return own.campaign != null;
    }

    @Override
    public void destroy() {
        own.campaign = null;
    }
}
