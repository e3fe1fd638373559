// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Stand-in for a loaded MoPub native ad: its base ad and the event listener that hears clicks. */
public class NativeAd {
    static NativeAd lastLoaded;
    private final Object baseNativeAd;
    private MoPubNativeEventListener listener;
    private View preparedView;

    NativeAd(Object baseNativeAd) { this.baseNativeAd = baseNativeAd; }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) { this.listener = listener; }

    /** The ad's content, a StaticNativeAd here. */
    public Object getBaseNativeAd() { return baseNativeAd; }

    /** Makes a click on the view a click on this ad. */
    public void prepare(View view) {
        // Only clicks are wired here; MoPub also tracks impressions, which this stub never
        // reports.
        clear(preparedView);
        preparedView = view;
        view.setOnClickListener(this::click);
    }

    public void clear(View view) {
        if (view != null && view == preparedView) {
            view.setOnClickListener(null);
            preparedView = null;
        }
    }

    public void destroy() {
        clear(preparedView);
        listener = null;
    }

    private void click(View view) { if (listener != null) listener.onClick(view); }

    /** Test hook: a click on the native ad loaded last (on its prepared view, if any) (posted). */
    public static void clickLast() {
        final NativeAd ad = lastLoaded;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) ad.click(ad.preparedView);
        });
    }

    /** Stand-in for the MoPub native event listener. */
    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }
}
