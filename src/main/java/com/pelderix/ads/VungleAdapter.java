/*
 * VungleAdapter connects one Vungle video placement to the shared ad flow and reports results to a
 * VideoAdManager that may be null. load fails early unless AdSettings.vungleReady is set.
 * Otherwise it initializes the Vungle SDK on first use, with VungleInitListener running the load
 * afterwards, or loads directly. show plays only when isReady finds a playable Vungle placement
 * for the slot, then reports the impression, click and finish.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import org.json.JSONObject;

public class VungleAdapter extends AdAdapterBase {
	private VideoAdManager	listener;
	private AdSlot						placement;
	/**
	 * placement supplies the slot id used by isReady and the impression report, while placementId
	 * is the id Vungle loads and plays.
	 */
	public VungleAdapter(AdSlot placement, String placementId, boolean checkLookup, VideoAdManager listener) {
		this.listener = listener;
		this.placement = placement;
		this.placementId = placementId;
	}
	String placementId;

	@Override
	public synchronized void load(Activity activity) {
		if (activity != null) {
			if(AdSettings.vungleReady) {
						LoadAdCallback callback = new LoadAdCallback(){

							@Override
							public void onAdLoad(String placement) {
								if (VungleAdapter.this.listener != null) {
									VungleAdapter.this.listener.handleReady(activity, VungleAdapter.this, placement);
								}
								// The package name is cached under the placement id so that
								// onAdStart can read it back when it reports the impression.
								PackageCache.savePackageName(activity, placement);
							}

							@Override
							public void onError(String id, Throwable cause) {
								if (VungleAdapter.this.listener != null) {
									VungleAdapter.this.listener.handleFail(activity, VungleAdapter.this, cause.getMessage(), id);
								}
							}};
						// On the first load the SDK is not initialized yet, so the callback goes
						// to VungleInitListener, which calls loadAd once init succeeds.
						if(!Vungle.isInitialized()){
							ShellConfig shellConfig = AdConfigHelper.getShellConfig(activity);
							if (shellConfig == null) {
								if(this.listener != null)this.listener.handleFail(activity, this, "init error", placementId);
								return;
							}
							

							// The app key is stored under "4", the same id getNetworkId returns
							// for this network.
							Vungle.init(shellConfig.getAppKeys().get("4"), activity.getApplicationContext(), new VungleInitListener(this, callback));
							

						}else{
							Vungle.loadAd(this.placementId, callback);
						}
					} else {
						if (this.listener != null) {
							this.listener.handleFail(activity, this, "2015", placementId);
						}
						AdLog.debug("Vungle was not init");
					}
		} else {
			Log.d("adt_ads", "empty activity");
		}
	}

	@Override
	public void show(final Activity activity) {
		if(activity == null){
			Log.d("adt_ads", "empty activity");
			return;
		}
		// Readiness is checked by slot id, not placementId, because isReady looks up the Vungle
		// placement name from the slot configuration.
		if (isReady(this.placement.getIdStr())) {
			Vungle.playAd(this.placementId, null, new PlayAdCallback() {

				@Override
				public void onAdStart(String id) {
					AdLog.debug("onAdStart: " + id);
					AdSlot slot = AdConfigHelper.getPById(id);
					// An id that matches no configured slot ends the callback here, so no
					// impression is reported and no overlay is shown.
					if(slot == null)return;
					String pkgName = PackageCache.getPackageName(activity, id);
					AttributionTracker.reportEvent(activity, new JSONObject(), "/at/impr", pkgName, "4", placement.getIdStr());
					if (slot.isAdmuing()) {
						Danmaku.show(activity, slot.getIdStr(), "4", pkgName);
					}
				}
				@Override
				public void onAdEnd(String placementRefID, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
					AdLog.debug("onAdEnd: " + placementRefID + " ,wasSuccessfulView: " + wasSuccessfulView + " ,wasCallToActionClicked: " + wasCallToActionClicked);
					// A click is reported before the finish, so the manager receives them in that
					// order.
					if (wasCallToActionClicked) {
						if (VungleAdapter.this.listener != null) {
							VungleAdapter.this.listener.handleClick(activity, VungleAdapter.this, placementRefID);
						}
					}
					if (VungleAdapter.this.listener != null) {
						VungleAdapter.this.listener.handleFinish(activity, placementRefID, wasSuccessfulView);
					}
					AdtAds.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Danmaku.hide();
						}
					});
				}

				@Override
				public void onError(String id, Throwable cause) {
					if (VungleAdapter.this.listener != null) {
						VungleAdapter.this.listener.handleFail(activity, VungleAdapter.this, cause.getMessage(), id);
					}
				}
			});
		} else {
			if (this.listener != null) {
				this.listener.handleFail(activity, this, "not ready", placementId);
			}
		}

	}

	@Override
	public boolean isReady(String pid) {
		boolean result = false;
		AdSlot slot = AdConfigHelper.getPById(pid);
		if (slot == null) {
			return false;
		}
		// The slot's placements are keyed by network id, so a slot with no "4" entry is never
		// ready.
		Placement placement = slot.getPlacements().get(this.getNetworkId());
		if (placement == null) {
			return result;
		}
		result = Vungle.canPlayAd(placement.getName());
		return result;
	}

	@Override
	public synchronized void pause(Context context) {
		// Pausing only hides the overlay and leaves Vungle playback alone.
		Danmaku.hide();
	}

	@Override
	public String getNetworkId() {
		return "4";
	}

}
