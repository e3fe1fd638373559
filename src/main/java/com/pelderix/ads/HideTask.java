package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

/**
 * Hides the danmaku overlay. Posted to the UI thread after an ad finishes.
 */
class HideTask implements Runnable{
	final InterstitialListener listener;
	
	HideTask(InterstitialListener listener){
		this.listener = listener;
	}

	// After a Unity ad; listener stays null, so run hides unconditionally.
	HideTask(UnityAdsListener unityAdsListener) {
		this.listener = null;
	}
	@Override
	public void run() {
		// Hides the overlay only when onOpened would have shown it.
		if (listener == null || listener.owner.autoShow) {
    		Danmaku.hide();
    	}
	}
}
