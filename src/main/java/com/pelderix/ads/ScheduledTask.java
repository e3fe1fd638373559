package com.pelderix.ads;

/** Values the loaders pass with their display events. */
public final class ScheduledTask {

    /** The value reported with a display event (AdUnit.reportAdEvent): the time it happened, in ms. */
    public static long getReportValue() {
        // Wall-clock time, so it moves when the device clock is changed.
        return System.currentTimeMillis();
    }
}
