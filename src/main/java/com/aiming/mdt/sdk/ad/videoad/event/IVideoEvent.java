package com.aiming.mdt.sdk.ad.videoad.event;

import android.app.Activity;

/** Rewarded video ads as the app drives them, per placement. */
public interface IVideoEvent {

    void load(Activity activity, String placementId);

    void show(Activity activity, String placementId);

    /**
     * Readiness is per placement; one event object serves many placements.
     */
    boolean isReady(String placementId);

    void destroy(Activity activity);
}
