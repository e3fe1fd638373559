package com.pelderix.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Own-campaign interactive unit: attach loads a campaign through AdLoader5, detach shows it the
 * way an own-campaign click opens it, isEnabled tells it is loaded, start releases it.
 */
public class FallbackTracker extends AbstractTracker implements AdLoader3.AdListener2 {
    private final AdSlot adSlot;
    private final PlacementInfo loaderConfig = new PlacementInfo();
    private AdData campaign;

    public FallbackTracker(AdSlot slot, InteractiveAdWrapper adWrapper) {
        super(adWrapper);
        this.adSlot = slot;
        loaderConfig.setPlacementId(slot.getIdStr());
    }

    @Override
    public String getAdUnitId() {
        return "0";
    }

    @Override
    public void attach(Context context) {
        cancelled.set(false);
        campaign = null;
        if (context == null) {
            config.reportFailure(this, "2008");
            return;
        }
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
        config.notifyReady(this);
    }

    @Override
    public void onAdFailed(String message) {
        // Every loader error is reported as "2001"; the loader's own status is only logged.
        config.reportFailure(this, "2001");
        AdLog.debug("adt status : " + message);
    }

    @Override
    public void detach(Context context) {
        AdData data = campaign;
        // One campaign is shown once; another load brings the next.
        campaign = null;
        ImpressionManager.getInstance().showCampaign(context, data, adSlot.getIdStr());
        AdClickHandler.openWebView(context, adSlot.getIdStr(), data.getAdUrl(), data.isWebview(), data.getSc(), data.getPackageName(), data.getName());
    }

    @Override
    public boolean isEnabled() {
        return campaign != null;
    }

    @Override
    public void start() {
        // Released: a result still on its way is dropped.
        cancelled.set(true);
        campaign = null;
    }
}
