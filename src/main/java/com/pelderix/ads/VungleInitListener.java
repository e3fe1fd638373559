package com.pelderix.ads;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

/**
 * Defers the adapter's first load until Vungle init succeeds; a failure goes to the load callback.
 */
class VungleInitListener implements InitCallback {
	
	final VungleAdapter owner;
	final LoadAdCallback callback;

	VungleInitListener(VungleAdapter owner, LoadAdCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	@Override
	public void onSuccess() {
		AdLog.debug("vunglePub init success");
		Vungle.loadAd(owner.placementId, callback);
	}

	@Override
	public void onError(Throwable cause) {
		AdLog.debug("vunglePub init failure: " + cause);
		callback.onError(owner.placementId, cause);
	}

	@Override
	public void onAutoCacheAdAvailable(String placementId) {
	}
}
