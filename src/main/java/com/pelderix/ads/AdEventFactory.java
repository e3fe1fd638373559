/*
 * Builds ad objects for a requested slot id and hands each caller the event interface for its ad
 * format. Banner, native, interstitial and interactive requests first resolve the id to an AdSlot
 * through PlacementHelper. If no slot is found, the listener gets failure code "2003" and null is
 * returned, so callers must handle a null result. Banners also pick a Placement whose tag chooses
 * among several banner classes, falling back to BannerAdView. Video requests skip the slot lookup
 * and reuse the shared VideoAdManager.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.aiming.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.aiming.mdt.sdk.ad.nativead.INativeEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;

public class AdEventFactory {
    /**
     * Single shared factory, created once when the class is initialised and returned by
     * getInstance; the factory keeps no other state.
     */
    private static final AdEventFactory instance;

    static {
        instance = new AdEventFactory();
    }

    public static AdEventFactory getInstance() {
        return instance;
    }
    //<editor-fold desc="create ad instance">

    public IBannerEvent createBannerAd(ViewGroup parent, String id, BannerAdListener listener) {
        // The slot lookup and the placement choice both need a Context, so it is taken from the
        // parent view the banner will be placed in.
        Context ctx = parent.getContext();
        AdSlot adSlot = PlacementHelper.findPlacement(ctx, id);
        if (adSlot == null) {
            listener.onADFail("2003");
            return null;
        }

        // A null placement skips the tag switch entirely and goes straight to the default banner
        // below.
        Placement curPlacement = PlacementHelper.pickPlacement(ctx, adSlot);
        if (curPlacement != null) {
            String tag = curPlacement.getTag();
            AdLog.debug(String.format("mplacement name : %s", tag));

            // a tag-specific banner is used only when that tag is available; otherwise the default banner below
            switch (tag) {
                case "2":
                    if (PlatformChecker.isAvailable(tag)) {
                        return new BannerAd(parent, adSlot, curPlacement.getName(), listener);
                    }
                    break;
                case "1":
                    if (PlatformChecker.isAvailable(tag)) {
                        return new AdMobBannerView(parent, adSlot, curPlacement.getName(), listener);
                    }
                    break;
                case "8":
                    if (PlatformChecker.isAvailable(tag)) {
                        return new MoPubBannerAd(parent, adSlot, curPlacement.getName(), listener);
                    }
                    break;
                default:
                    break;
            }
        }

        // Reached when no placement was picked, when its tag is not "1", "2" or "8", or when
        // PlatformChecker reports the matching tag as unavailable.
        AdLog.debug("mplacement name : adtiming");
        return new BannerAdView(parent, adSlot, listener);
    }

    public INativeEvent createNativeAd(Context context, String id, NativeAdListener listener) {
        AdSlot adSlot = PlacementHelper.findPlacement(context, id);
        if (adSlot == null) {
            listener.onADFail("2003");
            return null;
        }
        return new NativeAdController(context, adSlot, listener);
    }

    public IInterstitialEvent createInterstitialAd(Context context, String id, InterstitialAdListener listener) {
        AdSlot adSlot = PlacementHelper.findPlacement(context, id);
        if (adSlot == null) {
            listener.onADFail("2003");
            return null;
        }
        return new InterstitialAdController(context, adSlot, listener);
    }

    /**
     * No id lookup happens here. The listener is set on the shared VideoAdManager and that same
     * instance is returned, so every call hands back one video object.
     */
    public IVideoEvent createVideoAd(Activity activity, VideoAdListener listener) {
        VideoAdManager videoAdManager = VideoAdManager.getInstance();
        videoAdManager.setListener(listener);
        return videoAdManager;
    }

    public IInteractiveEvent createInteractiveAd(Context context, String id, InteractiveAdListener listener) {
        AdSlot adSlot = PlacementHelper.findPlacement(context, id);
        if (adSlot == null) {
            listener.onADFail("2003");
            return null;
        }
        return new InteractiveAdWrapper(context, adSlot, listener);
    }

    //</editor-fold desc="create ad instance">

}
