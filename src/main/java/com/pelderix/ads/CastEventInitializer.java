package com.pelderix.ads;

import android.content.Context;

/** The "cast" event module: its reports go through AdEventReporter, so there is nothing to set up. */
public class CastEventInitializer {

    /**
     * Empty: calling it any number of times has no effect.
     */
    public void init(Context context) {
    }
}
