/*
 * Keeps a process-wide registry that maps view id strings to InteractiveAdListener callbacks,
 * reached through the one instance that getInstance returns. putListener, getListener and
 * removeListener all read or write the same static HashMap, so every caller shares the same
 * entries no matter which reference it holds. Each method also advances the static counters
 * counter and counterAlt, each from the other's value.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;

import java.util.HashMap;
import java.util.Map;

public class InteractiveAdManager {
    private static final InteractiveAdManager instance = new InteractiveAdManager();
    /**
     * Not synchronized. Putting an existing viewId replaces its listener, and HashMap accepts null
     * as a key.
     */
    private static Map<String, InteractiveAdListener> listeners = new HashMap<String, InteractiveAdListener>();
    // Parity counters; some parities deliberately raise exceptions.
    private static int counter = 0, counterAlt = 1;

    static {
        int count = counter;
        // With counter at its initial 0 this is 98 + 0 - 0 - 1 = 97, so counterAlt starts at 97.
        int temp = (count | -(-98)) + (-(-98) & count) - ~-1 - 1;
        counterAlt = temp % 128;
        if (temp % 2 == 0) {
            int exc95 = 95 / 0;
        }
    }

    public static InteractiveAdManager getInstance() {
        int temp2D = counterAlt;
        // Equals counterAlt + 123, since (a | b) + (a & b) is a + b; from 97 it gives 220, leaving
        // counter at 92.
        int temp2E = (temp2D & 123 | temp2D ^ 123) + (123 & temp2D);
        counter = temp2E % 128;
        InteractiveAdManager manager = instance;
        if (temp2E % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return manager;
    }

    public void putListener(String viewId, InteractiveAdListener listener) {
        int count2E = counter - ~-(-52) - 1 - ~-1 - 1;
        counterAlt = count2E % 128;

        listeners.put(viewId, listener);

        if (count2E % 2 == 0) {
            int exc60 = 60 / 0;
        }

        int count2C = counter;
        int count2D = ((count2C ^ 1 | count2C & 1) << 1) - ~-(~count2C & 1 | count2C & ~1) - 1;
        counterAlt = count2D % 128;
        if (count2D % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public InteractiveAdListener getListener(String viewId) {
        int count2C = counter;
        int temp1 = (count2C ^ 0x13 | count2C & 0x13) << 1;
        int temp2 = -(~count2C & 0x13 | count2C & ~0x13);
        int temp3 = ((temp1 | temp2) << 1) - (temp2 ^ temp1);
        counterAlt = temp3 % 128;
        // Null both for an unknown viewId and for one stored with a null listener.
        InteractiveAdListener result = listeners.get(viewId);
        if (temp3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public void removeListener(String viewId) {
        int count4C = counter;
        int temp1 = count4C & ~1 | ~count4C & 1;
        int temp2 = (count4C & 1) << 1;
        int temp3 = ((temp2 & temp1) << 1) + (temp1 ^ temp2);
        counterAlt = temp3 % 128;

        // Removing an id that was never put leaves the map unchanged.
        listeners.remove(viewId);

        if (temp3 % 2 == 0) {
            int exc18 = 18 / 0;
        }
    }
}
