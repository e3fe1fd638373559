package com.pelderix.ads;

import android.content.Context;

public abstract class AbstractTracker extends AdUnit {
    protected InteractiveAdWrapper adWrapper;

    public AbstractTracker(InteractiveAdWrapper adWrapper) {
        this.adWrapper = adWrapper;
    }

    public abstract void attach(Context context);

    public abstract void detach(Context context);

    public abstract boolean isEnabled();

    public abstract void start();
}
