/*
 * Creates one Facebook AdView sized from the requested width and height, adds it to the container
 * and loads it. Progress is reported through PlacementHelper, and failures reach the
 * BannerAdListener as codes. AdLoadCallback shares this object's listener and requestParams, so
 * the values filled in by loadAndShow are the ones the callback later reports. Later calls reuse
 * the same view.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class BannerAd implements IBannerEvent {
    BannerAdListener listener;
    private AdView adView;
    private AdSlot adConfig;
    private ViewGroup container;
    private String placementId;
    private AdListener fbListener;
    /**
     * This field is package-visible so AdLoadCallback can pass it to PlacementHelper. It is filled
     * in at the start of each loadAndShow call.
     */
    PlacementInfo requestParams = new PlacementInfo();

    public BannerAd(ViewGroup container, AdSlot config, String placementId, BannerAdListener listener) {
        this.listener = listener;
        this.placementId = placementId;
        this.adConfig = config;
        this.container = container;
        // The callback is built once here and keeps a reference to this banner.
        this.fbListener = new AdLoadCallback(this, container, this.placementId, config);
    }

    @Override
    public void loadAndShow(Context context, int width, int height) {
        this.requestParams.setPlacementId(this.adConfig.getIdStr());
        this.requestParams.setHeight(height);
        this.requestParams.setWidth(width);
        // This start report is sent before any check, so failed attempts report it too.
        PlacementHelper.callLoadResult(context, this.requestParams, "2", "1");
        if (this.adView == null) {
            // Without a container there is no Context and nowhere to attach the view.
            if (this.container == null) {
                if (this.listener != null) {
                    this.listener.onADFail("2011");
                }
                return;
            }
            try {
                // 320x100 maps to the 90dp banner; every other size uses the 50dp banner
                AdSize adSize = AdSize.BANNER_HEIGHT_50;
                if (width == 320 && height == 50) {
                    adSize = AdSize.BANNER_HEIGHT_50;
                }
                if (width == 320 && height == 100) {
                    adSize = AdSize.BANNER_HEIGHT_90;
                }
                this.adView = new AdView(this.container.getContext().getApplicationContext(), this.placementId, adSize);
                this.adView.setAdListener(this.fbListener);
                this.container.addView(this.adView);
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onADFail("2004");
                }
                return;
            }
        }
        // Every call, including a repeat, calls loadAd again on the same view.
        if (this.adView != null) {
            this.adView.loadAd();
        } else if (this.listener != null) {
            this.listener.onADFail("2012");
        }
    }

    @Override
    public void destroy() {
        // Does nothing if loadAndShow never created a view.
        if (this.adView != null) {
            this.adView.destroy();
        }
    }
}
