// Stand-in for the MoPub SDK.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Stand-in for a MoPub banner: a plain container whose loads answer on the main looper. */
public class MoPubView extends FrameLayout {
    /** Test hook: the next failNext loads fail with NO_FILL. */
    public static int failNext;
    private static MoPubView lastLoaded;
    private BannerAdListener listener;

    public MoPubView(Context context) { super(context); }
    /**
     * The unit id is ignored here, unlike MoPub, which requests banners for it.
     */
    public void setAdUnitId(String adUnitId) {}
    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    public void loadAd() {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fail) {
                listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
            } else {
                lastLoaded = this;
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() { listener = null; }

    /** Test hook: a click on the banner loaded last (posted). */
    public static void clickLast() {
        final MoPubView view = lastLoaded;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view != null && view.listener != null) view.listener.onBannerClicked(view);
        });
    }

    /** Test hook: clears the switch and the last banner. */
    public static void reset() {
        failNext = 0;
        lastLoaded = null;
    }

    /** Stand-in for the MoPub banner listener. */
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }
}
