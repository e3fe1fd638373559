/*
 * Base for a native ad that loads itself and reports to a shared NativeAdController. Subclasses
 * fill adInfo on load, build the view event on request, and release their resources in destroy.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;

public abstract class AdItem extends AdUnit {
    protected INativeViewEvent nativeEvent;
    protected AdInfo adInfo;
    protected NativeAdController controller;

    public AdItem(NativeAdController controller) {
        this.controller = controller;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }


    /**
     * Starts an ad load; results reach controller through notifyReady or reportFailure.
     */
    public abstract void loadAd();

    /**
     * Returns a view event bound to this ad's loaded data.
     */
    public abstract INativeViewEvent createNativeView(Context context);

    public abstract void destroy();

}
