/*
 * Adapts the Unity Ads SDK to the AdAdapterBase contract for one slot. load installs a
 * UnityAdsListener, initializing the SDK with the shell config's key "3" if it is not yet
 * initialized. show plays the placement only once the slot's network-3 placement is ready, and SDK
 * events flow back to the VideoAdManager through that listener. The static placementIds map is
 * read by UnityAdsListener for impression reports and overlays.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class FallbackWidget extends AdAdapterBase {
    private AdSlot config;
    String placementId;
    VideoAdManager listener;

    public FallbackWidget(AdSlot config, String placementId, VideoAdManager listener) {
        this.listener = listener;
        this.config = config;
        this.placementId = placementId;
    }

    @Override
    public void load(Activity activity) {
        if (activity == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        UnityAdsListener listenerCallback = new UnityAdsListener(this, activity);
        if (UnityAds.isInitialized()) {
            UnityAds.setListener(listenerCallback);
        } else {
            ShellConfig shellConfig = AdConfigHelper.getShellConfig(activity);
            if (shellConfig != null) {
                // The Unity game id is stored under this network's key "3"
                UnityAds.initialize(activity, shellConfig.getAppKeys().get("3"), listenerCallback);
            }
        }
        // Readiness is also checked at once, so a placement that is already ready is reported now
        // instead of only through the listener's callback.
        if (UnityAds.isReady(this.placementId)) {
            if (this.listener != null) {
                this.listener.handleReady(activity, this, this.placementId);
            }
        }
    }

    @Override
    public void show(Activity activity) {
        if (activity == null) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // Readiness is judged by the slot's id string, which isReady maps to this network's
        // placement, while the show itself uses the constructor's placementId.
        if (isReady(this.config.getIdStr())) {
            UnityAds.show(activity, this.placementId);
        } else {
            AdLog.debug("unity show but not ready");
        }
    }

    @Override
    public boolean isReady(String slotId) {
        // Returns false for an unknown slot or one with no placement under network id "3";
        // otherwise the SDK decides by that placement's name.
        AdSlot slot = AdConfigHelper.getPById(slotId);
        if (slot == null) {
            return false;
        }
        Placement mplacement = slot.getPlacements().get(getNetworkId());
        if (mplacement != null && UnityAds.isReady(mplacement.getName())) {
            return true;
        }
        return false;
    }

    @Override
    public void pause(Context context) {
        Danmaku.hide();
    }

    @Override
    public String getNetworkId() {
        return "3";
    }

    public static Map<String, String> placementIds = new HashMap<>();
}
