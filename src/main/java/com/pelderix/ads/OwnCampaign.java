package com.pelderix.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The campaign of an own-campaign unit that fills the screen (the interstitial and the interactive
 * unit): loaded through CampaignLoader at screen size, its result reported to the unit's loader.
 */
class OwnCampaign implements CampaignStore.CampaignListener {
    private final AdUnit unit;
    private final WaterfallLoader loader;
    private final PlacementInfo loaderConfig = new PlacementInfo();
    /** The loaded campaign; a unit shows it once and clears it, and another load brings the next. */
    AdData campaign;

    OwnCampaign(AdUnit unit, WaterfallLoader loader, AdSlot slot) {
        this.unit = unit;
        this.loader = loader;
        loaderConfig.setPlacementId(slot.getIdStr());
    }

    void load(Context context) {
        // A new load reopens the unit; onAdLoaded drops any result that arrives after the
        // waterfall cancels it.
        unit.cancelled.set(false);
        // Cleared first so a failed load leaves no earlier campaign to show.
        campaign = null;
        if (context == null) {
            loader.reportFailure(unit, "2008");
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The campaign is sized to the full screen in pixels, e.g. 1080 by 1920.
        loaderConfig.setWidth(metrics.widthPixels);
        loaderConfig.setHeight(metrics.heightPixels);
        CampaignLoader.getInstance().loadAd(context, loaderConfig, this);
    }

    @Override
    public void onAdLoaded(AdData data) {
        if (unit.cancelled.get()) {
            return;
        }
        if (data == null) {
            onAdFailed("campaign empty");
            return;
        }
        campaign = data;
        loader.notifyReady(unit);
    }

    @Override
    public void onAdFailed(String message) {
        // Every loader error is reported as "2001"; the loader's own status is only logged.
        loader.reportFailure(unit, "2001");
        AdLog.debug("adt status : " + message);
    }
}
