package com.pelderix.ads;

import android.content.Context;

/** The store package of a Vungle placement, kept in its own "vungle_pcks" preferences. */
public class PackageCache {

    /** Vungle's load callback names no package, so nothing is found to store; it only logs. */
    public static void savePackageName(Context context, String placementId) {
        AdLog.debug("vungle pkg unknown: " + placementId);
    }

    /** The stored package, or "" when none. */
    public static String getPackageName(Context context, String placementId) {
        return context.getSharedPreferences("vungle_pcks", Context.MODE_PRIVATE).getString(placementId, "");
    }
}
