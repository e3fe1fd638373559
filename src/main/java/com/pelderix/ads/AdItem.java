package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;

public abstract class AdItem extends AdUnit {
    protected INativeViewEvent nativeEvent;
    protected AdInfo adInfo;
    protected NativeAdController listener2;

    public AdItem(NativeAdController listener) {
        this.listener2 = listener;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }


    /**
     * Starts an ad load; results reach listener2 through notifyReady or reportFailure.
     */
    public abstract void getTimestamp();

    public abstract INativeViewEvent createNativeView(Context context);

    public abstract void destroy();

}
