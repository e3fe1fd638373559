/*
 * Runs on the UI thread after playback ends and hides the Danmaku overlay only when the owning
 * adapter's danmakuEnabled flag is set.
 */
package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

class HideDanmakuRunnable implements Runnable {
    final AppLovinVideoListener listener;

    HideDanmakuRunnable(AppLovinVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.danmakuEnabled) {
            Danmaku.hide();
        }
    }
}
