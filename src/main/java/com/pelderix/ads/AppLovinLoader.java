package com.pelderix.ads;

import com.applovin.sdk.AppLovinAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** AppLovin ads preloaded per zone, handed out once each. */
final class AppLovinLoader {
    private static final Map<String, AppLovinAd> preloaded = new ConcurrentHashMap<>();

    /** Removes and returns the zone's preloaded ad; null when there is none (nothing preloads in this project yet). */
    static AppLovinAd pollAd(String zoneId) {
        // remove hands each ad out at most once, even to concurrent callers. ConcurrentHashMap
        // rejects a null key, hence the check.
        return zoneId == null ? null : preloaded.remove(zoneId);
    }
}
