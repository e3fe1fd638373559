// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Google Mobile Ads request: holds the network extras it was built with. */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private static AdRequest lastBuilt;
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) { this.extras = extras; }

    /** The extras added for the given adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) { return extras.get(adapterClass); }

    /** Test hook: the request built last, or null after MobileAds.reset. */
    public static AdRequest lastBuilt() { return lastBuilt; }

    static void reset() { lastBuilt = null; }

    /** Builds an AdRequest. */
    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            lastBuilt = new AdRequest(new HashMap<>(extras));
            return lastBuilt;
        }
    }
}
