package com.pelderix.ads;

import android.net.Uri;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Finds the store package of a Facebook ad for the click report. */
public class AdStoreResolver {

    /**
     * Kind 0 banner, 1 native, 2 interstitial. The Facebook ad objects have no getter for the store
     * package, so this reads the ad's own fields for the one holding a "details?id=" store link and
     * answers its id, or "" when none holds one; the caller then reports nothing.
     */
    public static String getStorePackage(Integer kind, Object fbAd) {
        if (fbAd == null) {
            return "";
        }
        try {
            // Only fields declared on the ad's own class are read, not inherited ones. The first
            // matching field returned by reflection wins.
            for (Field field : fbAd.getClass().getDeclaredFields()) {
                // Static fields are skipped, so only this ad's values are read.
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String link = (String) field.get(fbAd);
                if (link != null && link.contains("details?id=")) {
                    return Uri.parse(link).getQueryParameter("id");
                }
            }
        } catch (Exception e) {
            // A reflection failure is only logged, and the answer is then "".
            AdLog.debugException("fb package error", e);
        }
        return "";
    }
}
