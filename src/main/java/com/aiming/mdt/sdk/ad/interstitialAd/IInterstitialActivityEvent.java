package com.aiming.mdt.sdk.ad.interstitialAd;

import android.app.Activity;

/** The lifecycle calls the host Activity forwards to the interstitial page. */
public interface IInterstitialActivityEvent {

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    /**
     * InterstitialActivity calls this before its own back handling, which then finishes it.
     */
    void onBackPressed(Activity activity);
}
