package com.pelderix.ads;

import android.content.Context;

import org.json.JSONObject;

/** Sends the click reports of AdEventReporter to the SDK host. */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    /** Called once, by AdEventReporter.init. */
    public void register(Context context) {
        // Keeps no state; registration is only logged.
        AdLog.debug("strategy registered");
    }

    /**
     * Posts {mobile, package, type, pid} to the sdk host's "/at/click" off the main thread; a
     * failure is only logged.
     */
    public void reportEvent(Context context, boolean allowMobile, String packageName, int type, String adId) {
        try {
            // The type is sent as its decimal text, e.g. 3 as "3".
            AttributionTracker.reportEvent(context, new JSONObject().put("mobile", allowMobile), "/at/click",
                    packageName, Integer.toString(type), adId);
        } catch (Exception e) {
            AdLog.debugException("strategy report error", e);
        }
    }
}
