package com.aiming.mdt.sdk.ad.interactivead;

import android.content.Context;

/** An interactive ad as the app drives it. */
public interface IInteractiveEvent {

    void load(Context context);

    void show(Context context);

    /**
     * True when a loaded ad is waiting to be shown.
     */
    boolean isReady();

    void destroy();
}
