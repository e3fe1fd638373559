package com.pelderix.ads;

/** Finds the store package of a Facebook ad for the click report. */
public class AdStoreResolver {

    /**
     * Kind 0 banner, 1 native, 2 interstitial. The Facebook ad objects expose no store package,
     * so this is "" and the caller reports nothing.
     */
    public static String getAdValue(Integer kind, Object fbAd) {
        return "";
    }
}
