package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.aiming.mdt.sdk.util.IOUtil;

import org.json.JSONObject;

import java.io.File;

/** The store package of a Vungle placement, kept in its own "vungle_pcks" preferences. */
public class PackageCache {

    /**
     * Reads the advertised app ("app_id") from the data Vungle keeps for the ad it loaded for the
     * placement, and stores it under the placement; stores nothing when the data names none.
     */
    public static void savePackageName(Context context, String placementId) {
        try {
            // Any read or JSON error ends in the catch and is only logged, so nothing is stored.
            String data = IOUtil.toString(new File(context.getFilesDir(), "vungle/" + placementId), "UTF-8");
            String pkg = TextUtils.isEmpty(data) ? "" : new JSONObject(data).optString("app_id");
            AdLog.debug("vungle pkg:" + pkg);
            if (!TextUtils.isEmpty(pkg)) {
                // A later save for the same placement replaces the earlier package; apply writes
                // in the background.
                context.getSharedPreferences("vungle_pcks", Context.MODE_PRIVATE).edit().putString(placementId, pkg).apply();
            }
        } catch (Exception e) {
            AdLog.debugException("vungle pkg error", e);
        }
    }

    /** The stored package, or "" when none. */
    public static String getPackageName(Context context, String placementId) {
        return context.getSharedPreferences("vungle_pcks", Context.MODE_PRIVATE).getString(placementId, "");
    }
}
