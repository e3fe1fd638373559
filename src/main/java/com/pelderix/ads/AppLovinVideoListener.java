/*
 * Reacts to AppLovin video playback for one AppLovinInterstitialAdapter. When playback begins, it
 * reports an impression with the package name read from the ad and, if danmakuEnabled is set,
 * shows the Danmaku overlay. When playback ends, it tells the adapter's listener about the close
 * and posts a HideDanmakuRunnable to the UI thread.
 */
package com.pelderix.ads;

import android.content.Context;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import org.json.JSONObject;

class AppLovinVideoListener implements AppLovinAdVideoPlaybackListener {
    final Context context;
    final AppLovinInterstitialAdapter owner;

    AppLovinVideoListener(AppLovinInterstitialAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        AdLog.debug("AppLovin-onOpened");
        String packageName = AppLovinInterstitialAdapter.extractPackageName(ad);
        AttributionTracker.reportEvent(context, new JSONObject(), "/at/impr", packageName, "6", owner.adConfig.getIdStr());
        if (owner.danmakuEnabled) {
            Danmaku.show(context, owner.adConfig.getIdStr(), "7", packageName);
        }
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        AdLog.debug("AppLovin-interstitial-onClosed");
        if (owner.listener != null) {
            owner.listener.notifyClose();
        }
        AdtAds.runOnUiThread(new HideDanmakuRunnable(this));
    }

}
