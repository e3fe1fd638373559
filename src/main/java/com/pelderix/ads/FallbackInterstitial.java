package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialActivity;

/**
 * Own-campaign interstitial unit ("0"): loads a campaign through AdLoader5 and shows it on the web
 * interstitial page (InterstitialActivity hosting InterstitialActivity2).
 */
public class FallbackInterstitial extends AdAdapter2 implements AdLoader3.AdListener2 {
    private final AdSlot adSlot;
    private final PlacementInfo loaderConfig = new PlacementInfo();
    private AdData campaign;

    public FallbackInterstitial(AdSlot slot, InterstitialAd2 owner) {
        super(owner);
        this.adSlot = slot;
        loaderConfig.setPlacementId(slot.getIdStr());
    }

    @Override
    public String getAdUnitId() {
        return "0";
    }

    @Override
    public void load(Context context) {
        cancelled.set(false);
        campaign = null;
        if (context == null) {
            owner.reportFailure(this, "2008");
            return;
        }
        // The page fills the screen, so the screen size is asked for.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        loaderConfig.setWidth(metrics.widthPixels);
        loaderConfig.setHeight(metrics.heightPixels);
        AdLoader5.getInstance().loadAd(context, loaderConfig, this);
    }

    @Override
    public void onAdLoaded(AdData data) {
        if (cancelled.get()) {
            return;
        }
        if (data == null) {
            onAdFailed("campaign empty");
            return;
        }
        campaign = data;
        owner.notifyReady(this);
    }

    @Override
    public void onAdFailed(String message) {
        // Every loader error is reported as "2001"; the loader's own status is only logged.
        owner.reportFailure(this, "2001");
        AdLog.debug("adt status : " + message);
    }

    @Override
    public void show(Context context) {
        if (!isReady()) {
            owner.reportFailure(this, "2007");
            return;
        }
        AdData data = campaign;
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
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable t) {
            owner.reportFailure(this, "2005");
            return;
        }
        // One campaign is shown once; another load brings the next.
        campaign = null;
        ImpressionManager.getInstance().showCampaign(context, data, placementId);
    }

    @Override
    public boolean isReady() {
        return campaign != null;
    }

    @Override
    public void destroy() {
        campaign = null;
    }
}
