package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Subclasses implement token-based readiness checks plus load, show and pause.
 */
public abstract class AdAdapterBase extends AdUnit {

    public abstract boolean isReady(String tkn);
    public abstract void load(Activity activity);
    public abstract void show(Activity activity);
    public abstract void pause(Context context);
}
