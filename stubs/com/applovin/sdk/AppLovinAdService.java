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
        final String storeLink = AppLovinSdk.storeLink;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) listener.failedToReceiveAd(NO_FILL);
            else listener.adReceived(new Ad(zoneId, storeLink));
        });
    }

    /** An ad of a zone; its a() gives its content, whose a() gives the ad's HTML, linking to the store link it was given (the SDK's own method names). */
    static class Ad implements AppLovinAd {
        private final String zoneId;
        private final Content content;

        Ad(String zoneId, String storeLink) {
            this.zoneId = zoneId;
            this.content = new Content(storeLink == null ? "<p>ad</p>" : "<a href=\"" + storeLink + "\">install</a>");
        }

        @Override
        public String getZoneId() { return zoneId; }

        private Content a() { return content; }
    }

    /** The content of an ad. */
    static class Content {
        private final String html;

        Content(String html) { this.html = html; }

        private String a() { return html; }
    }
}
