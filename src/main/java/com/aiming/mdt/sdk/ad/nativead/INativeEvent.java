package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;

/** A native ad as the app drives it. */
public interface INativeEvent {

    void load();

    /**
     * The example asks for this only inside onADReady.
     */
    INativeViewEvent getNativeViewEvent(Context context);

    void destroy();
}
