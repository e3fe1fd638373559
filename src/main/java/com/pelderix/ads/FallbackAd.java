/*
 * Loads a campaign for the slot's placement at 1200x627, then fetches its main image before
 * telling the controller the ad is ready. loadAd hands this object to CampaignLoader as listener,
 * and onAdLoaded or onAdFailed continues the chain through ImageCache to notifyReady or
 * reportFailure. The campaign, adInfo and imageData fields keep the last load for the view binder.
 * This object is also the binder's click listener, so clicks open the campaign's URL and notify
 * the controller.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.View;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;

public class FallbackAd extends AdItem implements View.OnClickListener, CampaignStore.CampaignListener {

    private byte[] imageData;
    private AdSlot adSlot;
    private Context context;
    private AdData campaign;
    /**
     * Built once in the constructor and reused by every loadAd call.
     */
    private PlacementInfo loaderConfig = new PlacementInfo();

    public FallbackAd(Context context, AdSlot slot, NativeAdController listener) {
        super(listener);
        this.context = context;
        this.adSlot = slot;
        // The slot is dereferenced here, so a slot must be present at construction.
        loaderConfig.setPlacementId(adSlot.getIdStr());
        loaderConfig.setWidth(1200);
        loaderConfig.setHeight(627);
    }

    @Override
    public void loadAd() {
        // Clearing cancelled lets onAdLoaded accept the result of this load; while it is set, loaded
        // data is dropped.
        cancelled.set(false);
        if (this.context == null) {
            controller.reportFailure(this, "2008");
            return;
        }
        CampaignLoader.getInstance().loadAd(this.context, loaderConfig, this);
    }

    @Override
    public INativeViewEvent createNativeView(Context context) {
        // Destroys the earlier binder so only the newest view event stays live.
        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        // This object is passed twice: once as the ad and once as the click listener.
        nativeEvent = new FallbackAdBinder(context, this, this);
        return nativeEvent;

    }

    public byte[] getImageData() {
        return imageData;
    }

    @Override
    public void onAdLoaded(final AdData data) {
        // Old bytes are cleared before the cancel check, so a cancelled or empty load leaves
        // imageData null.
        imageData = null;
        if (cancelled.get()) {
            return;
        }

        campaign = data;

        // A null campaign only logs; neither notifyReady nor reportFailure is called.
        if (campaign == null) {
            AdLog.debugWithTag("AdTNativeEvent", "campaign empty");
            return;
        }

        adInfo = new AdInfo();
        adInfo.setType(0);
        adInfo.setDesc(data.getDescription());
        adInfo.setIconUrl(data.getIconUrl());
        adInfo.setCallToActionText("install");
        adInfo.setTitle(data.getTitle());
        // notifyReady fires only after the main image bytes arrive; an image error fails the whole
        // ad with the cache's message.
        ImageCache.getInstance().loadImage(context, data.getMainImgUrl(), new ImageCache.LoadListener() {
            @Override
            public void onLoaded(byte[] loadedData) {
                imageData = loadedData;
                controller.notifyReady(FallbackAd.this);
            }

            @Override
            public void onError(String errorMsg) {
                imageData = null;
                controller.reportFailure(FallbackAd.this, errorMsg);
            }
        });

    }

    @Override
    public void onAdFailed(String errStatus) {
        // The SDK status only goes to the log; the controller always receives the fixed code
        // "2001".
        controller.reportFailure(this, "2001");
        AdLog.debug("adt status : " + errStatus);
    }

    @Override
    public String getNetworkId() {
        // Reports a fixed network id of "0".
        return "0";
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        if (campaign == null) {
            AdLog.debugWithTag("AdTNativeEvent", "adinfo empty");
            return;
        }
        String placementId;
        // With no slot, the empty string is used as the placement id.
        if (adSlot == null) {
            placementId = "";
        } else {
            placementId = adSlot.getIdStr();
        }
        AdClickHandler.openWebView(v.getContext(), placementId, campaign.getAdUrl(), campaign.isWebview(), campaign.getSc(), campaign.getPackageName(), campaign.getName());
        // The controller is notified after the landing page is opened.
        controller.notifyClick(this);
    }

    public void openLandingPage(Context context) {
        if (campaign == null) {
            return;
        }
        // Unlike onClick, this passes the whole campaign and does not notify the controller.
        String placementId = adSlot == null ? "" : adSlot.getIdStr();
        AdClickHandler.trackClick(context, placementId, campaign);
    }

    /** Counts the impression of the loaded campaign, once FallbackAdBinder shows it. */
    public void showCampaign(Context context) {
        // Uses whatever campaign the last load kept, which may be null.
        ImpressionManager.getInstance().showCampaign(context, campaign, adSlot == null ? "" : adSlot.getIdStr());
    }

    public int getAdMark() {
        // When there is no slot, the mark defaults to 1.
        if (adSlot != null) {
            return adSlot.getAdMark();
        }
        return 1;
    }

}
