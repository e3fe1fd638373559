package com.aiming.mdt.sdk.shell;

import com.pelderix.ads.AdEventHandler;

/** Keeps the ad event handler that init loaded. */
public class EventLoader {
    private static AdEventHandler adEventHandler;

    /**
     * Replaces any earlier handler; the last one set wins.
     */
    public static void setUpAdEvent(AdEventHandler handler) {
        adEventHandler = handler;
    }
}
