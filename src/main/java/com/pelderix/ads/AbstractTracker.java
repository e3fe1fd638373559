package com.pelderix.ads;

import android.content.Context;

public abstract class AbstractTracker extends AdUnit {
    protected InteractiveAdWrapper config;

    public AbstractTracker(InteractiveAdWrapper adWrapper) {
        this.config = adWrapper;
    }

    public abstract void attach(Context context);

    public abstract void detach(Context context);

    public abstract boolean isEnabled();

    public abstract void start();
}
