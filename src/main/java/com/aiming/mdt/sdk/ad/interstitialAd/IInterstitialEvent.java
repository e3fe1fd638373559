package com.aiming.mdt.sdk.ad.interstitialAd;

import android.content.Context;

/** An interstitial ad as the app drives it. */
public interface IInterstitialEvent {

    void load();

    /**
     * The example calls this from onADReady, with an activity as the context.
     */
    void show(Context context);

    boolean isReady();

    void destroy();
}
