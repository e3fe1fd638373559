package com.pelderix.ads;

import android.content.Context;

/** The SDK core that ConfigLoader hands to the shell's EventLoader; its ads come from AdEventFactory. */
public class AdEventHandler {

    /** The core is compiled in, so there is nothing to load and it is always ready. */
    public boolean load(Context context) {
        return true;
    }

    /** The core version also sent as "mv" in the /cl, /lr and /iv requests. */
    public int getCoreVersion() {
        // Must match the mv=127 written into the /cl and /lr URLs of CampaignLoader.
        return 127;
    }
}
