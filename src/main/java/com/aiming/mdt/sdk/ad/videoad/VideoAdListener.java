package com.aiming.mdt.sdk.ad.videoad;

/** The app's listener for rewarded video ads. */
public interface VideoAdListener {

    void onADReady(String placementId);

    void onADClick(String placementId);

    void onADFinish(String placementId, boolean isRewarded);

    /**
     * Unlike the other callbacks, no placement id comes with the failure.
     */
    void onADFail(String error);
}
