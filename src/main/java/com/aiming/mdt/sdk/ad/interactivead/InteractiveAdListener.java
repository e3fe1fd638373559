package com.aiming.mdt.sdk.ad.interactivead;

/** The app's listener for an interactive ad. */
public interface InteractiveAdListener {

    void onADReady();

    /**
     * code identifies the failure.
     */
    void onADFail(String code);
}
