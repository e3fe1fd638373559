package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the rewarded-video units: readiness for a slot id, plus load, show and pause.
 */
public abstract class AdAdapterBase extends AdUnit {

    public abstract boolean isReady(String slotId);
    public abstract void load(Activity activity);
    public abstract void show(Activity activity);
    public abstract void pause(Context context);
}
