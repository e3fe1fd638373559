// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/** Stand-in for the Google Mobile Ads rewarded video: loads and plays answer on the main looper. */
public class RewardedVideoAd {
    /** Test hooks: the next failNext loads fail with failCode (an AdRequest.ERROR_CODE_*); the next show has a click (left application); the next show is skipped (no completion, no reward). */
    public static int failNext, failCode;
    public static boolean clickNextShow, skipNextShow;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private String adapterClassName;

    /** Made by MobileAds.getRewardedVideoAdInstance. */
    public RewardedVideoAd(Context context) {}
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    /**
     * The unit id and request are ignored; the real video requests its ad by them.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                if (listener != null) listener.onRewardedVideoAdFailedToLoad(failCode);
                return;
            }
            loaded = true;
            adapterClassName = AdMobAdapter.class.getName();
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() { return loaded; }

    /** Plays the loaded video: opened, started, an optional click, completed and rewarded (unless skipped), then closed. */
    public void show() {
        if (!loaded) return;
        final boolean click = clickNextShow, skip = skipNextShow;
        clickNextShow = skipNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedVideoAdListener l = listener;
            if (l == null) {
                loaded = false;
                return;
            }
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            if (click) l.onRewardedVideoAdLeftApplication();
            if (!skip) {
                l.onRewardedVideoCompleted();
                l.onRewarded(new RewardItem());
            }
            loaded = false;
            l.onRewardedVideoAdClosed();
        });
    }

    /** Null before the first fill, then the adapter that filled. */
    public String getMediationAdapterClassName() { return adapterClassName; }
    public void resume(Context context) {}
    public void pause(Context context) {}
    public void destroy(Context context) { listener = null; }

    /** Test hook: clears the switches (MobileAds.reset also drops the shared object). */
    public static void reset() {
        failNext = 0;
        clickNextShow = skipNextShow = false;
    }
}
