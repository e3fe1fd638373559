package com.aiming.mdt.sdk.ad.bannerad;

/** The app's listener for a banner ad. */
public interface BannerAdListener {

    void onADReady();

    void onADClick();

    /**
     * code identifies the failure.
     */
    void onADFail(String code);
}
