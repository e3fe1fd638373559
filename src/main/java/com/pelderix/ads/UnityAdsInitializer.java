/*
 * Initializes Unity Ads at most once with the app key stored under "3". For each placement the SDK
 * reports ready, it hands the placement id to WebViewBridge.queryCampaign with a
 * PackageNameResolver built for it.
 */
package com.pelderix.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UnityAdsInitializer {

    private static Lock initLock = new ReentrantLock();
    /**
     * Written only under initLock; an unlocked read may see a stale false, which the second check
     * inside the lock catches.
     */
    private static boolean initialized = false;


    public static void initUnityAds(final Activity activity, ShellConfig settings) {

        // Double-checked: the fast path skips locking once either flag is set, and the repeat
        // check inside the lock keeps two threads from both calling initialize.
        if (!UnityAds.isInitialized() && !UnityAdsInitializer.initialized) {
            initLock.lock();

            try {
                if (!UnityAds.isInitialized() && !UnityAdsInitializer.initialized) {
                    UnityAds.initialize(activity, settings.getAppKeys().get("3"), new IUnityAdsExtendedListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                            // Runs for every ready placement, building a new resolver each time
                            // with the activity captured at init.
                            WebViewBridge.queryCampaign(placementId, new PackageNameResolver(placementId, activity));
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {

                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                            AdLog.debug("UnityAds failed message :" + message);
                        }

                        @Override
                        public void onUnityAdsClick(String placementId) {

                        }

                        @Override
                        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

                        }
                    });
                    // Set as soon as initialize returns, even if the SDK later reports failure
                    // through onUnityAdsError, so this class never retries a failed init.
                    UnityAdsInitializer.initialized = true;
                }
            } finally {
                initLock.unlock();
            }
        }
    }
}
