package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;

import java.util.List;

/** Interstitial ad of one slot: the waterfall over the slot's interstitial units. */
public class InterstitialAdController extends WaterfallLoader implements IInterstitialEvent {
    private InterstitialAdListener listener;

    /**
     * The listener is registered before initialize, so it is already findable by slot id when
     * loading starts.
     */
    public InterstitialAdController(Context context, AdSlot adSlot, InterstitialAdListener listener) {
        this.listener = listener;
        // The own web interstitial page finds the app's listener here by the slot id.
        ListenerRegistry.getInstance().putListener(adSlot.getIdStr(), listener);
        initialize(context, adSlot, 2);
    }

    @Override
    protected List<InterstitialAdapter> fetchAds(Context context, AdSlot adSlot) {
        return AdManager.getInstance().createInterstitials(context, adSlot, this);
    }

    @Override
    public void load() {
        // The load request is recorded for unit "0" before the waterfall starts.
        PlacementHelper.callLoadResult(context, placementInfo, "0", "3");
        startLoading();
    }

    @Override
    public void show(Context context) {
        // Without a loaded unit, the app gets onADFail("2007") and nothing is shown.
        if (loadedAd != null) {
            ((InterstitialAdapter) loadedAd).show(context);
        } else {
            // nothing loaded yet
            reportEvent("2007");
        }
    }

    @Override
    public boolean isReady() {
        return loadedAd != null && ((InterstitialAdapter) loadedAd).isReady();
    }

    /**
     * Destroys every unit and unregisters the listener. The removal only matches if getPlacementId
     * returns the same string as the adSlot.getIdStr used at registration.
     */
    @Override
    public void destroy() {
        for (Object unit : adList) {
            ((InterstitialAdapter) unit).destroy();
        }
        ListenerRegistry.getInstance().removeListener(placementInfo.getPlacementId());
    }

    /** The shown ad was closed. */
    public void notifyClose() {
        if (listener != null) {
            listener.onADClose();
        }
    }

    @Override
    protected void dispatchLoad(AdUnit adUnit) {
        // As in NativeAdController, the request is recorded only for a unit other than nextAd.
        if (adUnit != nextAd) {
            PlacementHelper.callLoadResult(context, placementInfo, adUnit.getNetworkId(), "1");
        }
        ((InterstitialAdapter) adUnit).load(context);
    }

    @Override
    protected void dispatchShow(AdUnit adUnit) {
        // Each time a unit finishes loading, it is recorded and reported to the app as onADReady.
        PlacementHelper.callLoadResult(context, placementInfo, "0", "4");
        if (listener != null) {
            listener.onADReady();
        }
    }

    @Override
    protected void dispatchClick(AdUnit adUnit) {
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    protected void reportEvent(String event) {
        if (listener != null) {
            listener.onADFail(event);
        }
    }
}
