package com.pelderix.ads;

import android.content.Context;

/**
 * Own-campaign interactive unit: load fetches a campaign through CampaignLoader, show opens it the
 * way an own-campaign click does, isReady tells it is loaded, destroy releases it.
 */
public class FallbackTracker extends AbstractTracker {
    private final AdSlot adSlot;
    final OwnCampaign own;

    public FallbackTracker(AdSlot slot, InteractiveAdWrapper adWrapper) {
        super(adWrapper);
        this.adSlot = slot;
        own = new OwnCampaign(this, adWrapper, slot);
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
     * Callers must check isReady first. With no campaign loaded, data is null and the getAdUrl
     * call throws a NullPointerException.
     */
    @Override
    public void show(Context context) {
        AdData data = own.campaign;
        // Cleared before use, so a second show without a new load finds nothing.
        own.campaign = null;
        ImpressionManager.getInstance().showCampaign(context, data, adSlot.getIdStr());
        AdClickHandler.openWebView(context, adSlot.getIdStr(), data.getAdUrl(), data.isWebview(), data.getSc(), data.getPackageName(), data.getName());
    }

    @Override
    public boolean isReady() {
        return own.campaign != null;
    }

    @Override
    public void destroy() {
        // Released: a result still on its way is dropped.
        cancelled.set(true);
        own.campaign = null;
    }
}
