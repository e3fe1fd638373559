// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads native ad view: a plain container; asset views need no wiring (clicks come from the hook). */
public class UnifiedNativeAdView extends FrameLayout {
    private static UnifiedNativeAdView lastShown;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) { super(context); }
    public void setHeadlineView(View view) {}
    public void setBodyView(View view) {}
    public void setIconView(View view) {}
    public void setCallToActionView(View view) {}
    public void setMediaView(MediaView view) {}

    /** Shows the ad in this view; null shows none. */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        if (ad != null) lastShown = this;
    }

    public void destroy() {
        nativeAd = null;
        if (lastShown == this) lastShown = null;
    }

    /** Test hook: a click on the view that showed an ad last (clicked, opened, left application) (posted). */
    public static void clickLast() {
        final UnifiedNativeAdView view = lastShown;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view == null || view.nativeAd == null || view.nativeAd.listener == null) return;
            view.nativeAd.listener.onAdClicked();
            view.nativeAd.listener.onAdOpened();
            view.nativeAd.listener.onAdLeftApplication();
        });
    }

    /** Test hook: forgets the last view. */
    public static void reset() { lastShown = null; }
}
