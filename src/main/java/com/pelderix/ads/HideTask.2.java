package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

/**
 * Hides the danmaku overlay. Posted to the UI thread after an ad finishes.
 */
class HideTask implements Runnable {
    final UnityAdsListener listener;

    HideTask(UnityAdsListener unityAdsListener) {
        this.listener = unityAdsListener;
    }

    @Override
    public void run() {
        Danmaku.hide();
    }
}
