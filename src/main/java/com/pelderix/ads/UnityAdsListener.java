/*
 * Receives Unity Ads callbacks for one FallbackWidget and activity and forwards them to the
 * widget's VideoAdManager. Ready, click, finish and error become handleReady, handleClick,
 * handleFinish and handleFail calls, each skipped when no manager is set. Ad start additionally
 * sends an impression report and, for admuing slots, shows a Danmaku overlay, which the finish
 * callback hides again on the UI thread.
 */
package com.pelderix.ads;

import android.app.Activity;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.json.JSONObject;

class UnityAdsListener implements IUnityAdsExtendedListener {
    final FallbackWidget fallback;
    final Activity activity;

    UnityAdsListener(FallbackWidget fallback, Activity activity) {
        this.fallback = fallback;
        this.activity = activity;
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        if (this.fallback.listener != null) {
            this.fallback.listener.handleClick(this.activity, this.fallback, placementId);
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // Any throwable from the manager or the campaign query is logged and swallowed, so nothing
        // propagates back into the SDK callback.
        try {
            if (this.fallback.listener != null) {
                this.fallback.listener.handleReady(this.activity, this.fallback, placementId);
            }
            WebViewBridge.queryCampaign(placementId, new PackageNameResolver(placementId, this.activity));
        } catch (Throwable throwable) {
            AdLog.debugException("onUnityAdsReady error", throwable);
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        AdSlot config = AdConfigHelper.getPById(placementId);
        if (config == null) {
            return;
        }
        // Impressions are reported only for placements AdConfigHelper knows. Network id 3 matches
        // FallbackWidget.getNetworkId.
        AttributionTracker.reportEvent(this.activity, new JSONObject(), "/at/impr", FallbackWidget.placementIds.get(placementId), "3", config.getIdStr());
        if (config.isAdmuing()) {
            Danmaku.show(this.activity, config.getIdStr(), "3", FallbackWidget.placementIds.get(placementId));
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (this.fallback.listener != null) {
            // Only a COMPLETED finish state counts as success; every other finish state passes
            // false.
            this.fallback.listener.handleFinish(this.activity, placementId, finishState == UnityAds.FinishState.COMPLETED);
        }
        // Remove the danmaku overlay once the ad is done
        AdtAds.runOnUiThread(new HideTask(this));
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        AdLog.debug("UnityAds failed message :" + message);
        if (this.fallback.listener != null) {
            // The failure carries the fixed code "2001" and the widget's own placement id, since
            // this callback gives no placement id.
            this.fallback.listener.handleFail(this.activity, this.fallback, "2001", this.fallback.placementId);
        }
    }

    /**
     * Placement state changes need no handling here; readiness arrives through onUnityAdsReady.
     */
    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState previousState, UnityAds.PlacementState newState) {
    }
}
