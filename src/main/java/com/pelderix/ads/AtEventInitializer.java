package com.pelderix.ads;

import android.content.Context;

/** The "at" event module: registers the click reports once. */
public class AtEventInitializer {

    public void init(Context context) {
        // The reporter is the shared instance, so every init reaches the same object.
        AdEventReporter.getInstance().init(context);
    }
}
