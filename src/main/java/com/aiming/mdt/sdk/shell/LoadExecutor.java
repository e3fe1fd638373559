package com.aiming.mdt.sdk.shell;

import com.pelderix.ads.Dispatcher;

/** Runs the SDK's network work on the shared background pool (Dispatcher's). */
public class LoadExecutor {

    /**
     * Returns at once; the runnable runs later on Dispatcher's pool.
     */
    public static void execute(Runnable runnable) {
        Dispatcher.execute(runnable);
    }
}
