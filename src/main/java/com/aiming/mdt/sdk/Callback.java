package com.aiming.mdt.sdk;

/** Result of SDK init, delivered on the main thread. */
public interface Callback {

    void onSuccess();

    /**
     * code identifies why init failed.
     */
    void onError(String code);
}
