package com.pelderix.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.AdtAdMarketView;
import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;

/**
 * The own-campaign banner ("0"): loads a campaign through CampaignLoader and shows its main image in the
 * container, with the market badge when the slot asks for it.
 */
public class BannerAdView implements IBannerEvent, CampaignStore.CampaignListener, View.OnClickListener {
    private ViewGroup container;
    private AdSlot adConfig;
    private BannerAdListener listener;
    private RelativeLayout adView;
    private AdData campaign;
    private boolean destroyed;
    PlacementInfo requestParams = new PlacementInfo();

    public BannerAdView(ViewGroup container, AdSlot adConfig, BannerAdListener listener) {
        this.container = container;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    @Override
    public void loadAndShow(Context context, int width, int height) {
        // Cleared so that a view used again after destroy can show once more.
        destroyed = false;
        this.requestParams.setPlacementId(this.adConfig.getIdStr());
        this.requestParams.setHeight(height);
        this.requestParams.setWidth(width);
        // The request stage is reported before the container check, so a load that then fails with
        // "2011" is still counted.
        PlacementHelper.callLoadResult(context, this.requestParams, "0", "1");
        if (this.container == null) {
            if (this.listener != null) {
                this.listener.onADFail("2011");
            }
            return;
        }
        // The answer comes back through onAdLoaded or onAdFailed, and may arrive off the main
        // thread.
        CampaignLoader.getInstance().loadAd(context, this.requestParams, this);
    }

    @Override
    public void onAdLoaded(final AdData data) {
        // The image comes through the image cache; it and the loader answer off the main thread.
        ImageCache.getInstance().loadImage(container.getContext(), data.getMainImgUrl(), new ImageCache.LoadListener() {
            @Override
            public void onLoaded(final byte[] bytes) {
                AdtAds.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(data, bytes);
                    }
                });
            }

            @Override
            public void onError(String message) {
                // An image error takes the same path as a loader error and ends as "2001".
                onAdFailed(message);
            }
        });
    }

    private void show(AdData data, byte[] bytes) {
        // A result arriving after destroy is dropped.
        if (destroyed) {
            return;
        }
        // The container must still be set here. destroy removes only adView, not the container.
        Context context = container.getContext();
        try {
            // The frame is built once and then reused. Each show replaces only its children.
            if (adView == null) {
                adView = new RelativeLayout(context);
                adView.setOnClickListener(this);
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            adView.removeAllViews();
            ImageView image = new ImageView(context);
            // Any exception while building the view ends as "2004", with no ready and no campaign
            // kept.
            image.setImageBitmap(BitmapScaler.decodeScaled(bytes));
            adView.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            if (adConfig.getAdMark() == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adView.addView(new AdtAdMarketView(context), params);
            }
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onADFail("2004");
            }
            return;
        }
        // The campaign is kept only once the view is built, so a click before then does nothing.
        campaign = data;
        if (this.listener != null) {
            this.listener.onADReady();
        }
        // Stage "4" is reported before "2", both after onADReady. The impression is then recorded
        // under the slot id.
        PlacementHelper.callLoadResult(context, this.requestParams, "0", "4");
        PlacementHelper.callLoadResult(context, this.requestParams, "0", "2");
        ImpressionManager.getInstance().showCampaign(context, data, adConfig.getIdStr());
    }

    @Override
    public void onAdFailed(final String message) {
        AdLog.debug("adt status : " + message);
        // Every loader or image error is reported as "2001", on the main thread like the ready.
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This check runs on the main thread, so a destroy that came first suppresses the
                // failure.
                if (!destroyed && listener != null) {
                    listener.onADFail("2001");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click before a campaign is shown, or after destroy, is ignored.
        if (campaign == null) {
            return;
        }
        // The slot id is sent as pid. The launch itself is posted to the main thread by
        // openWebView.
        AdClickHandler.openWebView(v.getContext(), adConfig.getIdStr(), campaign.getAdUrl(), campaign.isWebview(), campaign.getSc(), campaign.getPackageName(), campaign.getName());
        if (this.listener != null) {
            this.listener.onADClick();
        }
    }

    @Override
    public void destroy() {
        // A later result sees this flag and is dropped. The container is kept, so loadAndShow can
        // reuse it.
        destroyed = true;
        campaign = null;
        if (adView != null) {
            container.removeView(adView);
            adView = null;
        }
    }
}
