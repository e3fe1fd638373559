package com.pelderix.ads;

import android.content.Context;

/** The "gt" event module: the project has nothing for it to set up. */
public class GtEventInitializer {

    /**
     * Empty: calling it any number of times has no effect.
     */
    public void init(Context context) {
    }
}
