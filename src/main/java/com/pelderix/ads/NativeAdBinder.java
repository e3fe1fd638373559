package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.facebook.ads.NativeAd;

/** Registers the app's NativeAdView with a Facebook native ad, which makes the host its click area. */
public class NativeAdBinder implements INativeViewEvent {
    /**
     * Set once; destroy unregisters this same ad, so the binder serves one ad for its whole life.
     */
    private final NativeAd nativeAd;

    /** The view needs no context of its own: the host is the ad's view. */
    public NativeAdBinder(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void registerView(NativeAdView containerView) {
        // Facebook reports clicks on the registered view through FacebookNativeAd.onAdClicked.
        nativeAd.registerViewForInteraction(containerView);
    }

    @Override
    public void destroy() {
        // Undoes registerViewForInteraction, so the host stops reporting clicks for this ad.
        nativeAd.unregisterView();
    }
}
