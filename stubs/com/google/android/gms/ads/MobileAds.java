// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for the Google Mobile Ads entry point: one rewarded video object per process. */
public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd(context);
        return rewardedVideoAd;
    }

    /** Test hook: resets every Google Mobile Ads stand-in (drops the rewarded video object, clears all switches). */
    public static synchronized void reset() {
        rewardedVideoAd = null;
        RewardedVideoAd.reset();
        InterstitialAd.reset();
        AdView.reset();
        AdLoader.reset();
        com.google.android.gms.ads.formats.UnifiedNativeAdView.reset();
        AdRequest.reset();
    }
}
