// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for an Audience Network banner: a plain container whose loads answer on the main looper. */
public class AdView extends FrameLayout implements Ad {
    /** Test hook: the next failNext loads fail ("No fill"). */
    public static int failNext;
    private static AdView lastLoaded;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) { super(context); }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd() {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fail) {
                listener.onError(this, AdError.NO_FILL);
            } else {
                lastLoaded = this;
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() { listener = null; }

    /** Test hook: a click on the banner loaded last (posted). */
    public static void clickLast() {
        final AdView view = lastLoaded;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view != null && view.listener != null) view.listener.onAdClicked(view);
        });
    }

    /** Test hook: clears the switch and the last banner. */
    public static void reset() {
        failNext = 0;
        lastLoaded = null;
    }
}
