// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

/** Stand-in for a Google Mobile Ads native ad: its texts and the loader's listener, which hears its clicks. */
public class UnifiedNativeAd {
    private final String headline, body, callToAction;
    private final Image icon;
    AdListener listener;

    public UnifiedNativeAd(String headline, String body, String callToAction, Uri iconUri, AdListener listener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = iconUri == null ? null : new Image(iconUri);
        this.listener = listener;
    }

    public String getHeadline() { return headline; }
    public String getBody() { return body; }
    public String getCallToAction() { return callToAction; }

    /** The icon, or null when the ad has none. */
    public Image getIcon() { return icon; }
    public void destroy() { listener = null; }

    /** An image asset of a native ad. */
    public static class Image {
        private final Uri uri;

        Image(Uri uri) { this.uri = uri; }

        public Uri getUri() { return uri; }
    }

    /** Hears a loaded native ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
