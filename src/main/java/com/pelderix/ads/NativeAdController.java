/*
 * Runs a native ad slot through a waterfall loader and forwards the outcomes to a
 * NativeAdListener. fetchAds gets ad items from AdManager with this controller as their event
 * target, and load reports a result and then calls startLoading. The loader's dispatch callbacks
 * are cast to AdItem and routed to handleLoad, handleReady and handleClick. These, like
 * getNativeViewEvent and reportEvent, check that the listener is not null before calling it.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeEvent;
import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;

import java.util.Iterator;
import java.util.List;

public class NativeAdController extends WaterfallLoader implements INativeEvent {
    private NativeAdListener listener;

    public NativeAdController(Context context, AdSlot adslot, final NativeAdListener listener) {
        this.listener = listener;
        initialize(context, adslot, 1);
    }

    @Override
    protected List<AdItem> fetchAds(Context context, AdSlot adSlot) {
        // Passes this controller so that the created ads send their events back to it.
        return AdManager.getInstance().createAds(context, adSlot, this);
    }

    @Override
    public void load() {
        PlacementHelper.callLoadResult(context, placementInfo, "0", "3");
        startLoading();
    }

    @Override
    public INativeViewEvent getNativeViewEvent(Context context) {
        INativeViewEvent nativeViewEvent = null;

        // With no context, the listener gets a failure code and null is returned instead of a
        // view.
        if (context == null) {
            if (listener != null) {
                listener.onADFail("2008");
            }
        } else if (loadedAd != null) {
            ((AdItem) loadedAd).reportAdEvent(context, "getNativeAdview", 5, ScheduledTask.getReportValue(), 1);
            // A view is built only from the ad in loadedAd; with no loaded ad, the listener gets a
            // different failure code.
            nativeViewEvent = ((AdItem) loadedAd).createNativeView(context);
            return nativeViewEvent;
        } else if (listener != null) {
            // no ad has been loaded yet
            listener.onADFail("2007");
        }

        return nativeViewEvent;
    }

    @Override
    public void destroy() {
        // The pending nextAd is destroyed first, then each non-null item in adList; null entries
        // are skipped.
        if (this.nextAd != null) {
            ((AdItem) this.nextAd).destroy();
        }
        if (adList != null) {
            Iterator<AdItem> iterator = adList.iterator();
            while (iterator.hasNext()) {
                AdItem item = iterator.next();
                if (item != null) {
                    item.destroy();
                }
            }
        }
    }

    @Override
    protected void dispatchLoad(AdUnit adUnit) {
        handleLoad((AdItem) adUnit);
    }

    @Override
    protected void dispatchShow(AdUnit adUnit) {
        handleReady((AdItem) adUnit);
    }

    @Override
    public void dispatchClick(AdUnit adUnit) {
        handleClick((AdItem) adUnit);
    }

    protected void handleLoad(AdItem ad) {
        if (ad != null) {
            // Every ad except nextAd has its network's load result reported before it loads.
            if (ad != nextAd) {
                PlacementHelper.callLoadResult(context, placementInfo, ad.getNetworkId(), "1");
            }
            ad.loadAd();
        }
    }

    @Override
    protected void reportEvent(String event) {
        if (listener != null) {
            listener.onADFail(event);
        }
    }

    protected void handleReady(AdItem ad) {
        // The result is reported first; an ad without info makes the listener get a failure
        // instead of ready.
        PlacementHelper.callLoadResult(context, placementInfo, "0", "4");
        if (listener != null) {
            if (ad.getAdInfo() != null) {
                listener.onADReady(ad.getAdInfo());
            } else {
                listener.onADFail("2013");
            }
        }
    }

    public void handleClick(AdItem ad) {
        if (listener != null) {
            if (ad.getAdInfo() == null) {
                listener.onADFail("2013");
            } else {
                listener.onADClick(ad.getAdInfo());
            }
        }
    }
}
