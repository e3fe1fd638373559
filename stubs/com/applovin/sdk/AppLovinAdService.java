// Stand-in for the AppLovin SDK.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AppLovin ad service: a zone load answers on the main looper with an ad of that zone. */
public class AppLovinAdService {
    /** AppLovin's no-fill code. */
    static final int NO_FILL = 204;

    AppLovinAdService() {}

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        final boolean fail = AppLovinSdk.failNext > 0 && --AppLovinSdk.failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) listener.failedToReceiveAd(NO_FILL);
            else listener.adReceived(() -> zoneId);
        });
    }
}
