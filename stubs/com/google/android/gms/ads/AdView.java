// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for a Google Mobile Ads banner: a plain container whose loads answer on the main looper. */
public class AdView extends FrameLayout {
    /** Test hooks: the next failNext loads fail with failCode (an AdRequest.ERROR_CODE_*). */
    public static int failNext, failCode;
    private static AdView lastLoaded;
    private AdListener listener;
    private AdSize adSize;

    public AdView(Context context) { super(context); }
    /**
     * Ignored and never checked; the SDK's loadAd throws when no unit id is set.
     */
    public void setAdUnitId(String adUnitId) {}
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** Throws, as the SDK does, when no size was set. */
    public void loadAd(AdRequest request) {
        if (adSize == null) throw new IllegalStateException("The ad size must be set before loadAd is called.");
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fail) {
                listener.onAdFailedToLoad(failCode);
            } else {
                lastLoaded = this;
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() { listener = null; }

    /** Test hook: a click on the banner loaded last (clicked, opened, left application) (posted). */
    public static void clickLast() {
        final AdView view = lastLoaded;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view != null && view.listener != null) {
                view.listener.onAdClicked();
                view.listener.onAdOpened();
                view.listener.onAdLeftApplication();
            }
        });
    }

    static void reset() {
        failNext = 0;
        lastLoaded = null;
    }
}
