package com.pelderix.ads;

import com.admuing.danmaku.Danmaku;

class HideTask implements Runnable{
	final InterstitialListener listener;
	
	HideTask(InterstitialListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		// Hides the overlay only when onOpened would have shown it.
		if (listener.owner.autoShow) {
    		Danmaku.hide();
    	}
	}
}
