// Stand-in for the Vungle SDK.
package com.vungle.warren;

/** Stand-in for the Vungle play callback. */
public interface PlayAdCallback {
    void onAdStart(String placementId);
    void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);
    void onError(String placementId, Throwable throwable);
}
