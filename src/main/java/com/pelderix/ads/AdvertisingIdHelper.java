package com.pelderix.ads;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

/** Reads the Google advertising id through Play services' AdvertisingIdClient when the app has it. */
public class AdvertisingIdHelper {

    /** The advertising id that was read. */
    public static class AdvertisingIdInfo {
        private final String id;

        AdvertisingIdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Null on the main thread (the client refuses it), without Play services, or on any failure;
     * never throws.
     */
    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) {
        // Checked before any reflection, so a caller on the main thread gets null at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            // Looked up by name so the app builds and runs without Play services. A missing class
            // ends in the catch.
            Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                    .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            String id = (String) info.getClass().getMethod("getId").invoke(info);
            // An empty id counts as no id.
            return TextUtils.isEmpty(id) ? null : new AdvertisingIdInfo(id);
        } catch (Throwable t) {
            AdLog.debug("gaid unavailable: " + t);
            return null;
        }
    }
}
