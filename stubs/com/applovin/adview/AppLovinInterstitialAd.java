// Stand-in for the AppLovin SDK.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

/** Stand-in for the AppLovin interstitial factory: its dialogs play an ad on the main looper. */
public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdClickListener clickListener;
            private AppLovinAdVideoPlaybackListener videoListener;

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) { clickListener = listener; }

            @Override
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) { videoListener = listener; }

            /** Plays the ad: playback began, an optional click, then playback ended (fully watched). */
            @Override
            public void showAndRender(final AppLovinAd ad) {
                final boolean click = AppLovinSdk.clickNextShow;
                AppLovinSdk.clickNextShow = false;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (videoListener != null) videoListener.videoPlaybackBegan(ad);
                    if (click && clickListener != null) clickListener.adClicked(ad);
                    if (videoListener != null) videoListener.videoPlaybackEnded(ad, 100d, true);
                });
            }
        };
    }
}
