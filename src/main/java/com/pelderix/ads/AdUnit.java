package com.pelderix.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of every ad unit an WaterfallLoader drives: its network id, the flag that drops a late result,
 * and the report of a display event.
 */
public abstract class AdUnit {
    /**
     * Cleared when the unit starts a load; set by the loader once the unit's result was taken or
     * the unit was given up, so a later result is dropped.
     */
    protected final AtomicBoolean cancelled = new AtomicBoolean();

    /** The network id of this unit ("0" own campaigns, "1" AdMob, "2" Facebook ...). */
    public abstract String getNetworkId();

    /**
     * The event is reported under this unit's network id, with level, value and kind passed on
     * unchanged.
     */
    public void reportAdEvent(Context context, String event, int level, long value, int adKind) {
        // For example: "event show net 1 kind 2 level 0 value 3".
        AdLog.debug(String.format("event %s net %s kind %d level %d value %d", event, getNetworkId(), adKind, level, value));
        EventLogger.logEvent(context, null, event, getNetworkId(), level, value, adKind);
    }
}
