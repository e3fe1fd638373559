package com.aiming.mdt.sdk.ad.interstitialAd;

/** The app's listener for an interstitial ad. */
public interface InterstitialAdListener {

    void onADReady();

    void onADClick();

    /**
     * Sent when the shown interstitial is dismissed.
     */
    void onADClose();

    void onADFail(String code);
}
