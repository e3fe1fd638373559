package com.aiming.mdt.sdk;

import android.os.Handler;
import android.os.Looper;

/** Static entry for the SDK's main-thread work. */
public final class AdtAds {

    private AdtAds() {
    }

    /** Posts the runnable to the main looper; it never runs inline, even on the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        // Posts from one thread run in call order, because all share the main looper's queue.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
