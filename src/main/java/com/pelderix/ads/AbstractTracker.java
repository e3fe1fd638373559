package com.pelderix.ads;

import android.content.Context;

public abstract class AbstractTracker extends AdUnit {
    protected InteractiveAdWrapper adWrapper;

    /**
     * Stores the wrapper as given; subclasses reach it through the protected field.
     */
    public AbstractTracker(InteractiveAdWrapper adWrapper) {
        this.adWrapper = adWrapper;
    }

    public abstract void load(Context context);

    public abstract void show(Context context);

    public abstract boolean isReady();

    public abstract void destroy();
}
