/*
 * Accepts a context, target, event name and parameters for logging, then discards them all.
 */
package com.pelderix.ads;

import android.content.Context;

public class EventLogger {
    // Does nothing.
    public static void logEvent(final Context context, final LogTarget request, final String event, Object... params) {
    }


}
