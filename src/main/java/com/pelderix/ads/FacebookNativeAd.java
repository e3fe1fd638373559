/*
 * Loads a Facebook Audience Network native ad for one placement and reports the outcome to a
 * NativeAdController. loadAd builds and loads the ad on the UI thread with this object as its
 * listener. onAdLoaded copies the title, body, icon URL and call-to-action into an AdInfo and
 * signals ready, while onError reports failure code "2001". Clicks go to the controller and the
 * event reporter. createNativeView wraps the current ad in a NativeAdBinder, so it depends on
 * loadAd having run.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class FacebookNativeAd extends AdItem implements AdListener {
    private AdSlot placement;
    private NativeAd nativeAd;
    private String placementId;
    private Context context;

    public FacebookNativeAd(Context context, AdSlot placement, String placementId, NativeAdController controller) {
        super(controller);
        this.context = context;
        this.placement = placement;
        this.placementId = placementId;
    }

    @Override
    public void loadAd() {
        // cancelled comes from AdItem and is cleared at the start of every load.
        cancelled.set(false);
        // nativeAd is replaced inside this runnable, so it changes on the UI thread rather than on
        // the caller's thread.
        AdtAds.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // A reload releases the ad it replaces.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = new NativeAd(context, placementId);
                        nativeAd.setAdListener(FacebookNativeAd.this);
                        nativeAd.loadAd();
                    }
                });
    }

    @Override
    public INativeViewEvent createNativeView(Context context) {
        // Only one binder is kept: the previous one is destroyed before a new one is built around
        // the current nativeAd.
        if (nativeEvent != null) {
            nativeEvent.destroy();
        }
        nativeEvent = new NativeAdBinder(context, nativeAd);
        return nativeEvent;
    }

    @Override
    public String getNetworkId() {
        // This is the constant "2", not placementId; the same value is passed to handleAction and
        // matches setType(2) and isAllowed(placement, 2).
        return "2";
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Each successful load builds a fresh AdInfo; the icon URL is set only when the ad has an
        // icon.
        adInfo = new AdInfo();
        adInfo.setDesc(nativeAd.getAdBody());
        adInfo.setType(2);
        if (nativeAd.getAdIcon() != null)
            adInfo.setIconUrl(nativeAd.getAdIcon().getUrl());
        adInfo.setCallToActionText(nativeAd.getAdCallToAction());
        adInfo.setTitle(nativeAd.getAdTitle());
        controller.notifyReady(this);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        String errMsg = "facebook status : " + error.getErrorMessage();
        // The controller always gets the fixed code "2001", whatever the error; the network's
        // message is only logged.
        controller.reportFailure(this, "2001");
        AdLog.debug(errMsg);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        controller.notifyClick(this);
        // The controller is told of the click before the reporter, which gets the same network id
        // "2" that getNetworkId returns.
        AdEventReporter.getInstance().handleAction(context, "2", placementId, AdClickHandler.isAllowed(placement, 2), 1, ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
