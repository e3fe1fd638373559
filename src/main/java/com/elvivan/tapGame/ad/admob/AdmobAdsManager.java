/*
 * Wraps the AdMob interstitial and rewarded-video SDKs for a Unity game. Unity calls the
 * singleton's request and display methods, which post their SDK work to the UI thread of the
 * captured activity. The SDK then calls back into this same object, which updates the loading and
 * loaded flags, retries failed loads up to three times, reloads after a close and forwards each
 * event to a Unity object named "AdMobAndroidManager". Every step also goes through ReportAdmobAd,
 * which turns timestamps saved at request and show calls into durations and sends one record both
 * to a data-report SDK and to Firebase. A static network receiver and screen observer trigger
 * extra requests, and the static left-application fields time a click-out so that closing within
 * 31 seconds emits a conversion event.
 */
package com.elvivan.tapGame.ad.admob;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.ixvotec.base.util.NetUtil;
import com.ixvotec.internalpush.IxvoTecSDK;
import com.ixvotec.internalpush.CloudHeplerProxy;
import com.ixvotec.kinfoc.report.ScreenObserver;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.elvivan.tapGame.firebase.FirebaseUtils;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the listener for every interstitial, primary and backup alike, and for the rewarded
 * video. The interstitial callbacks take no ad argument, so they work from shared state such as
 * mCurShowInterstitialAd rather than from the ad that fired.
 */
public class AdmobAdsManager extends AdListener implements RewardedVideoAdListener{

	/**
	 * Built lazily by instance() and set back to null by onDestroy, so the next instance() call
	 * builds a fresh manager.
	 */
	private static AdmobAdsManager instance;

	/**
	 * Primary interstitial; a new object replaces it on each load, and getCurInterstitialAdCanShow
	 * prefers it over the backup when both are loaded.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Backup interstitial, loaded alongside the primary whenever a backup id is stored and the
	 * backup is not already loaded.
	 */
	private InterstitialAd mInterstitialAdBackup;
	/**
	 * Fetched again from MobileAds.getRewardedVideoAdInstance on every new load; the rewarded
	 * callbacks read their adapter name from it.
	 */
	private RewardedVideoAd mRewardedVideoAd;

	private String mRewardedVideoAdPlacementId;

	/******************************** 退广数据统计使用 ******************************************************/
	public static boolean mInterstitialLeftApplication = false;
	/**
	 * Set only in onRewardedVideoAdLeftApplication; cleared by displayRewardBasedAd or by a close
	 * within 31 seconds of leaving.
	 */
	public static boolean mVideoLeftApplication = false;
	/**
	 * Seconds since the epoch, cast to int, written by leftApplicationOnLeft and compared in
	 * leftApplicationOnClose.
	 */
	public static int mLeftApplicationTime = 0;
	/**
	 * Adapter name of whichever ad, interstitial or video, left the app last; it is shared, so a
	 * later click-out overwrites it.
	 */
	public static String mLeftApplicationAdSource = "";

	/*******************************************************************************************************/


	private final String TAG = "AdmobAdsManager";

	// 对应config数据文件中的字段
	private final String CLOUD_SECTION_NAME = "CLOUD_SESSION_AD";
	/**
	 * Remote switch, default false, read each time a rewarded video starts to decide whether to
	 * preload an interstitial.
	 */
	private final String CLOUD_KEY_REQ_INTERSTITIALAD_AT_PLAY_REWARDEDVIDEO = "CLOUD_KEY_REQ_INTERSTITIALAD_AT_PLAY_REWARDEDVIDEO";
	/**
	 * Remote switch, default false, read on each connectivity broadcast after the first one.
	 */
	private final String CLOUD_KEY_REQ_AD_AT_NETWORKCHANGE = "CLOUD_KEY_REQ_AD_AT_NETWORKCHANGE";

	/**
	 * Written as a side effect of every getCurInterstitialAdCanShow call; the interstitial
	 * callbacks use it to find the adapter name to report.
	 */
	private InterstitialAd mCurShowInterstitialAd = null;

	private String mInterstitialAdPlacementId = null;
	private String mInterstitialAdPlacementIdBackup = null;

	/**
	 * Retry budget for interstitial load failures. It resets to 3 on any successful load, so four
	 * failures in a row give three retries (3→2→1→0) and no retry for the fourth.
	 */
	private int mRetriesLeftInterstitialAd = 3;
	private int mRetriesLeftRewardedVideoAd = 3;

	/**
	 * While false, createRequest adds the non-personalized flag to every request; setConsent
	 * changes it.
	 */
	private boolean isConsent = false;

	/**
	 * Cached readiness, refreshed by updateIsInterstitialAdLoaded, so isInterstitalReady can
	 * answer on the caller's thread without querying the SDK.
	 */
	private boolean isInterstitialAdLoaded = false;
	private boolean isRewardedVideoAdLoaded = false;

	private Context mContext = null;

	private boolean isBannerAdLoading = false;
	/**
	 * True between a primary loadAd and its onAdLoaded or onAdFailedToLoad; it stops a second
	 * primary load from starting. The backup load neither sets nor checks it.
	 */
	private boolean isInterstitialAdLoading = false;
	private boolean isRewardedVideoAdLoading = false;

	/**
	 * Times of the actual loadAd calls; ReportAdmobAd subtracts them for action codes 103 and 104.
	 */
	private long requestBannerTime = 0;
	private long requestISTime = 0;
	private long requestRVTime = 0;
	/**
	 * Times of the latest public request calls, recorded even when the id is empty; ReportAdmobAd
	 * uses them for action 101.
	 */
	private long lastCallRequestBannerTime = 0;
	private long lastCallRequestISTime = 0;
	private long lastCallRequestRVTime = 0;
	/**
	 * Times of the latest display calls, used by ReportAdmobAd for action 102.
	 */
	private long lastCallShowBannerTime = 0;
	private long lastCallShowISTime = 0;
	private long lastCallShowRVTime = 0;

	/**
	 * Scene and retry values passed in by the game on display; copied into later reports for the
	 * same ad type.
	 */
	private int mSceneOfInterstitialAd = 0;
	private int mSceneOfRewardedVideoAd= 0;

	private int mIsTryOfInterstitialAd = 0;
	private int mIsTryOfRewardedVideoAd = 0;

	/**
	 * Static, so a second manager built before onDestroy would not register a second receiver or
	 * observer.
	 */
	private static AdmobAdsManager.NetWorkChangeReceiver mNetWorkChangeReceiver = null;
	private static ScreenObserver mScreenObserver = null;

	/**
	 * The constructor reads UnityPlayer.currentActivity, so the first call needs a live Unity
	 * activity.
	 */
	public static AdmobAdsManager instance() {
		if (instance == null) {
			synchronized (AdmobAdsManager.class) {
				if (instance == null) {
					instance = new AdmobAdsManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Lets the first onScreenOn pass without requesting, so only later screen-ons trigger loads.
	 */
	private boolean isFirstScreenOn = true;
	/**
	 * On each screen-on after the first, re-requests both ad types with the stored ids; an empty
	 * stored id reduces that request to a report only.
	 */
	ScreenObserver.ScreenStateListener screenStateListener = new ScreenObserver.ScreenStateListener() {

		@Override
		public void onScreenOn() {
			if (!isFirstScreenOn) {
				requestInterstital(mInterstitialAdPlacementId, mInterstitialAdPlacementIdBackup);
				requestRewardBasedAd(mRewardedVideoAdPlacementId);
			}

			isFirstScreenOn = false;
		}

		@Override
		public void onScreenOff() {
		}
	};

	/**
	 * The first connectivity broadcast is skipped, since one can arrive right after registration
	 * before anything has changed.
	 */
	private boolean isFirstNet = true;
	/**
	 * Keeps the activity for UI-thread posting and ad creation, and uses the application context
	 * for the receiver, the observer and network-state lookups.
	 */
	private AdmobAdsManager() {
		currentActivity = UnityPlayer.currentActivity;
		mContext = UnityPlayer.currentActivity.getApplicationContext();

		// Static fields, so the receiver and observer are created and registered once, until onDestroy.
		if (mNetWorkChangeReceiver == null) {
			mNetWorkChangeReceiver = new AdmobAdsManager.NetWorkChangeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(mNetWorkChangeReceiver, filter);
		}

		if (mScreenObserver == null) {
			mScreenObserver = new ScreenObserver(mContext);
			mScreenObserver.requestScreenStateUpdate(screenStateListener);
		}

	}

	/**
	 * For example, with isConsent false the request carries an AdMobAdapter extras bundle
	 * {"npa":"1"}; with true it carries no extras.
	 */
	private AdRequest createRequest() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		if (!isConsent) {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
		return adRequestBuilder.build();
	}

	/**
	 * Returns the primary interstitial if it is loaded, else the backup if it is loaded, else
	 * null. It also records that choice in mCurShowInterstitialAd, including null.
	 */
	private InterstitialAd getCurInterstitialAdCanShow() {
		InterstitialAd interstitialAd = null;

		// 优先展示主账号的
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			interstitialAd = mInterstitialAd;
		}
		else if (mInterstitialAdBackup != null && mInterstitialAdBackup.isLoaded()) {
			interstitialAd = mInterstitialAdBackup;
		}
		mCurShowInterstitialAd = interstitialAd;
		return interstitialAd;
	}

	/**
	 * Runs the selection above, so it also resets mCurShowInterstitialAd; called before a new
	 * primary load, in every interstitial callback except onAdOpened and onAdLeftApplication, and
	 * in onResume.
	 */
	private void updateIsInterstitialAdLoaded() {
		InterstitialAd interstitialAd = getCurInterstitialAdCanShow();
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			isInterstitialAdLoaded = true;
		}
		else {
			isInterstitialAdLoaded = false;
		}
	}

	/**
	 * Returns "" when there is no selected ad or it reports no adapter name, so
	 * getAdSourceByAdapterName then yields 0.
	 */
	private String getCurInterstitialAdCanShowAdapterName() {
		String adapterClassName = "";

		if (mCurShowInterstitialAd != null) {
			adapterClassName = mCurShowInterstitialAd.getMediationAdapterClassName();
			if (TextUtils.isEmpty(adapterClassName)) {
				adapterClassName = "";
			}
		}

		return adapterClassName;
	}

	/**
	 * Same lookup as above; the show-time callbacks use it to read the ad chosen when display last
	 * ran.
	 */
	private String getCurInterstitialAdShowedAdapterName() {
		String adapterClassName = "";

		if (mCurShowInterstitialAd != null) {

			adapterClassName = mCurShowInterstitialAd.getMediationAdapterClassName();
			if (TextUtils.isEmpty(adapterClassName)) {
				adapterClassName = "";
			}

		}

		return adapterClassName;
	}

	/**
	 * Pairs the given id with a fixed backup id and forwards to the two-id request.
	 */
	public void requestInterstital(String interstitialAdmobId) {
		String backupInterstitialAdmobId = "ca-app-pub-0000000000000000/0000000000";
        requestInterstital(interstitialAdmobId, backupInterstitialAdmobId);
	}

	/**
	 * Always reports action 101 and stamps the call time. With an empty primary id nothing loads
	 * and the stored ids stay as they were; an empty backup id keeps the previous backup id.
	 */
	public void requestInterstital(String interstitialAdmobId, final String backupInterstitialAdmobId) {
		ReportAdmobAd("", 1, 101, true, 0, false);
		lastCallRequestISTime = getTimeStampMilliSec();
		if (!TextUtils.isEmpty(interstitialAdmobId)) {
			mInterstitialAdPlacementId = interstitialAdmobId;
			if (!TextUtils.isEmpty(backupInterstitialAdmobId)) {
				mInterstitialAdPlacementIdBackup = backupInterstitialAdmobId;
			}
			currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 如果有两个id，一次性发送，让Admob来解决分别填充的问题。
					if (!TextUtils.isEmpty(mInterstitialAdPlacementIdBackup) && (mInterstitialAdBackup == null || !mInterstitialAdBackup.isLoaded())) {
						mInterstitialAdBackup = new InterstitialAd(currentActivity);
						mInterstitialAdBackup.setAdListener(AdmobAdsManager.this);
						mInterstitialAdBackup.setAdUnitId(mInterstitialAdPlacementIdBackup);
						mInterstitialAdBackup.loadAd(createRequest());
					}
					// 主广告已加载成功，就不再去获取了.
					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						String adapterClassName = mInterstitialAd.getMediationAdapterClassName();
						if (TextUtils.isEmpty(adapterClassName)) {
							adapterClassName = "";
						}
						ReportAdmobAd(adapterClassName, 1, 105, true, 0, false);
					}
					else if (isInterstitialAdLoading) {
						ReportAdmobAd("", 1, 106, true, 0, false);
					}
					else {
						// 重新加载广告之前要update一下状态
						updateIsInterstitialAdLoaded();
						mInterstitialAd = new InterstitialAd(currentActivity);
						mInterstitialAd.setAdListener(AdmobAdsManager.this);
						mInterstitialAd.setAdUnitId(interstitialAdmobId);
						mInterstitialAd.loadAd(createRequest());
						// Start time for the load duration reported when this primary load
						// succeeds or fails; a backup load does not reset it.
						requestISTime = getTimeStampMilliSec();
						isInterstitialAdLoading = true;
						ReportAdmobAd("", 1, 8, true, 0, false);
					}

				}
			});
		}
	}

	/**
	 * May lag the SDK until the next updateIsInterstitialAdLoaded, which happens on load, fail,
	 * close and resume.
	 */
	public boolean isInterstitalReady() {
		return isInterstitialAdLoaded;
	}

	/**
	 * Returns readiness as cached at call time, while the show itself runs later on the UI thread.
	 * If nothing is loaded by then, it reports action 10 and starts a new request instead.
	 */
	public boolean displayInterstital(int scene, int isTry) {
        mInterstitialLeftApplication = false;
		mSceneOfInterstitialAd = scene;
		mIsTryOfInterstitialAd = isTry;
		boolean ready = isInterstitalReady();
		// Comes from the ad selected by the last getCurInterstitialAdCanShow call, which may
		// differ from the one the UI-thread step below will pick.
		String adapterClassName = getCurInterstitialAdCanShowAdapterName();
		ReportAdmobAd(adapterClassName, 1, 102, true, 0, false);
		lastCallShowISTime = getTimeStampMilliSec();
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				InterstitialAd interstitialAd = getCurInterstitialAdCanShow();
				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
				else {
					ReportAdmobAd("", 1, 10, true, 0, false);
					requestInterstital(mInterstitialAdPlacementId, mInterstitialAdPlacementIdBackup);
				}
			}
		});

		return ready;
	}

	/**
	 * Same shape as the interstitial request but with one id and no backup. An empty id only
	 * reports and stamps the time, leaving the stored id unchanged.
	 */
	public void requestRewardBasedAd(String rewardBasedAdId) {

		ReportAdmobAd("", 5, 101, true, 0, false);
		lastCallRequestRVTime = getTimeStampMilliSec();
		if (!TextUtils.isEmpty(rewardBasedAdId)) {
			mRewardedVideoAdPlacementId = rewardBasedAdId;
			currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
						ReportAdmobAd("", 5, 105, true, 0, false);
					}
					else if (isRewardedVideoAdLoading) {
						ReportAdmobAd("", 5, 106, true, 0, false);
					}
					else {
						// Cleared before the new load so isVideoReady stays false until
						// onRewardedVideoAdLoaded fires.
						isRewardedVideoAdLoaded = false;
						mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(currentActivity);
						mRewardedVideoAd.setRewardedVideoAdListener(AdmobAdsManager.this);
						mRewardedVideoAd.loadAd(rewardBasedAdId, createRequest());
						isRewardedVideoAdLoading = true;
						requestRVTime = getTimeStampMilliSec();
						ReportAdmobAd("", 5, 8, true, 0, false);
					}

				}
			});
		}
	}

	public boolean isVideoReady() {
		return isRewardedVideoAdLoaded;
	}

	/**
	 * Returns cached readiness at call time; the show or fallback request runs later on the UI
	 * thread. The adapter name is read before showing, so the report names the loaded ad's source,
	 * or "" if none.
	 */
	public boolean displayRewardBasedAd(int scene, int isTry) {
        mVideoLeftApplication = false;
		mSceneOfRewardedVideoAd = scene;
		mIsTryOfRewardedVideoAd = isTry;
		boolean ready = isVideoReady();
		String adapterClassName = null;
		if (mRewardedVideoAd != null)
		     adapterClassName = mRewardedVideoAd.getMediationAdapterClassName();
		if (TextUtils.isEmpty(adapterClassName)) {
			adapterClassName = "";
		}
		ReportAdmobAd(adapterClassName, 5, 102, true, 0, false);
		lastCallShowRVTime = getTimeStampMilliSec();
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
					mRewardedVideoAd.show();
				}
				else {
					ReportAdmobAd("", 5, 10, true, 0, false);
					requestRewardBasedAd(mRewardedVideoAdPlacementId);
				}
			}
		});

		return ready;
	}

	/**
	 * Affects only requests built after this call, and passes the same value to AppLovin's consent
	 * setting.
	 */
	public void setConsent(boolean isConsent) {
		this.isConsent = isConsent;
		AppLovinPrivacySettings.setHasUserConsent(this.isConsent, mContext);
	}

    @Override
    public void onRewardedVideoAdLoaded() {
		isRewardedVideoAdLoaded = true;
		isRewardedVideoAdLoading = false;
		mRetriesLeftRewardedVideoAd = 3;
		String adapterClassName = mRewardedVideoAd.getMediationAdapterClassName();
		if (TextUtils.isEmpty(adapterClassName)) {
			adapterClassName = "";
		}
		ReportAdmobAd(adapterClassName, 5, 103, true, 0, false);
		UnityPlayer.UnitySendMessage("AdMobAndroidManager", "rewardBasedAdDidReceiveAd", "");
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
		String adapterClassName = mRewardedVideoAd.getMediationAdapterClassName();
		if (TextUtils.isEmpty(adapterClassName)) {
			adapterClassName = "";
		}
		ReportAdmobAd(adapterClassName, 5, 3, true, 0, false);

		// 当播放激励视频时，如云端开关打开，也开启一次插屏的加载
		boolean isOpen = CloudHeplerProxy.getBooleanValue(3, CLOUD_SECTION_NAME, CLOUD_KEY_REQ_INTERSTITIALAD_AT_PLAY_REWARDEDVIDEO, false);
		if (isOpen) {
			requestInterstital(mInterstitialAdPlacementId, mInterstitialAdPlacementIdBackup);
		}

    }

    @Override
    public void onRewardedVideoAdClosed () {
		String adapterClassName = mRewardedVideoAd.getMediationAdapterClassName();
		if (TextUtils.isEmpty(adapterClassName)) {
			adapterClassName = "";
		}
		ReportAdmobAd(adapterClassName, 5, 7, true, 0, false);

		leftApplicationOnClose();

        UnityPlayer.UnitySendMessage("AdMobAndroidManager", "rewardBasedAdDidClosed", adapterClassName);
		// 重新加载一个广告
		isRewardedVideoAdLoaded = false;
		requestRewardBasedAd(mRewardedVideoAdPlacementId);
    }

   @Override
   public void onRewarded(RewardItem reward) {
	   String adapterClassName = mRewardedVideoAd.getMediationAdapterClassName();
	   if (TextUtils.isEmpty(adapterClassName)) {
		   adapterClassName = "";
	   }
	   ReportAdmobAd(adapterClassName, 5, 4, true, 0, false);
        UnityPlayer.UnitySendMessage("AdMobAndroidManager", "rewardBasedAdRewardedUser", "reward|1.0");
   	}
   /*
    * Called when an ad leaves the application (e.g., to go to the browser).
	*/

   @Override
   public void onRewardedVideoAdLeftApplication () {
	   String adapterClassName = mRewardedVideoAd.getMediationAdapterClassName();
	   if (TextUtils.isEmpty(adapterClassName)) {
		   adapterClassName = "";
	   }
	   mVideoLeftApplication = true;
	   mLeftApplicationAdSource = adapterClassName;
	   leftApplicationOnLeft();
	   ReportAdmobAd(adapterClassName, 5, 2, true, 0, false);
       UnityPlayer.UnitySendMessage("AdMobAndroidManager", "rewardBasedAdLeavingApplication", "");
   }

	/*
	 * Called when an ad request failed.
	 */

   @Override
   public void onRewardedVideoAdFailedToLoad (int errorCode) {
		int failure= 4;
       isRewardedVideoAdLoaded = false;
	   isRewardedVideoAdLoading = false;

		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				failure = 4;
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				failure = 4;
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				failure = 2;
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				failure = 1;
				break;
		}
	   ReportAdmobAd("", 5, 104, true, failure, false);
	   UnityPlayer.UnitySendMessage("AdMobAndroidManager", "rewardBasedAdFailedToReceiveAd", "");

	   // The retry is requested at once with no delay. Since the request body runs later on the UI
	   // thread, the budget is decremented before that load starts.
	   if (mRetriesLeftRewardedVideoAd > 0) {
		   requestRewardBasedAd(mRewardedVideoAdPlacementId);
		   mRetriesLeftRewardedVideoAd--;
	   }
   }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onAdClosed() {
        String adapterClassName = getCurInterstitialAdShowedAdapterName();
		ReportAdmobAd(adapterClassName, 1, 7, true, 0, false);

		leftApplicationOnClose();

		updateIsInterstitialAdLoaded();
        UnityPlayer.UnitySendMessage("AdMobAndroidManager", "interstitialDismissingScreen", "");

		requestInterstital(mInterstitialAdPlacementId, mInterstitialAdPlacementIdBackup);
    }

	/*
	 * Called when an ad request failed.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {

		updateIsInterstitialAdLoaded();
		isInterstitialAdLoading = false;
		int failure= 4;

		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				failure = 4;
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				failure = 4;
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				failure = 2;
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				failure = 1;
				break;
		}
		ReportAdmobAd("", 1, 104, true, failure, false);
		UnityPlayer.UnitySendMessage("AdMobAndroidManager", "interstitialFailedToReceiveAd", "");

		if (mRetriesLeftInterstitialAd > 0) {
			requestInterstital(mInterstitialAdPlacementId, mInterstitialAdPlacementIdBackup);
			mRetriesLeftInterstitialAd--;
		}
	}

	/*
	 * Called when an ad leaves the application (e.g., to go to the browser).
	 */
	@Override
	public void onAdLeftApplication() {
		String adapterClassName = getCurInterstitialAdShowedAdapterName();
		mInterstitialLeftApplication = true;
		ReportAdmobAd(adapterClassName, 1, 2, true, 0, false);
		mLeftApplicationAdSource = adapterClassName;
		leftApplicationOnLeft();

		UnityPlayer.UnitySendMessage("AdMobAndroidManager", "interstitialLeavingApplication", "");
	}

	/*
	 * Called when an ad opens an overlay that covers the screen.
	 */
	@Override
	public void onAdOpened() {
		String adapterClassName = getCurInterstitialAdShowedAdapterName();
		ReportAdmobAd(adapterClassName, 1, 1, true, 0, false);

		UnityPlayer.UnitySendMessage("AdMobAndroidManager", "interstitialPresentingScreen", adapterClassName);
	}

	/*
	 * Called when an ad is loaded and ready to be displayed
	 */
	@Override
	public void onAdLoaded() {
			updateIsInterstitialAdLoaded();
			isInterstitialAdLoading = false;
			mRetriesLeftInterstitialAd = 3;
			String adapterClassName = getCurInterstitialAdCanShowAdapterName();
			ReportAdmobAd(adapterClassName, 1, 103, true, 0, false);

			UnityPlayer.UnitySendMessage("AdMobAndroidManager", "interstitialReceivedAd", "");
	}

	/*
	 * Called when an ad is clicked.
	 */
	@Override
	public void onAdClicked() {
	}

	/**
	 * Called when the impression is successfully recorded.
	 */
	@Override
	public void onAdImpression() {
	}

	/**
	 * Resumes the rewarded SDK and refreshes both readiness flags from the SDK, then requests both
	 * types if their ids are known. Ads that are loaded or loading only produce reports.
	 */
	public void onResume(Activity activity) {
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.resume(activity);
			isRewardedVideoAdLoaded = mRewardedVideoAd.isLoaded();
		}

		updateIsInterstitialAdLoaded();

		if (!TextUtils.isEmpty(mInterstitialAdPlacementId)) {
			requestInterstital(mInterstitialAdPlacementId, mInterstitialAdPlacementIdBackup);
		}


		if (!TextUtils.isEmpty(mRewardedVideoAdPlacementId)) {
			requestRewardBasedAd(mRewardedVideoAdPlacementId);
		}

	}


	/**
	 * Only the rewarded-video SDK takes lifecycle calls here; interstitials need none.
	 */
	public void onPause(Activity activity) {
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.pause(activity);
		}
	}

    /**
     * Unregister errors are caught and printed so teardown still clears the statics and the
     * singleton.
     */
    public void onDestroy(Activity activity) {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(activity);
        }

		if (mNetWorkChangeReceiver != null) {
			try {
				mContext.unregisterReceiver(mNetWorkChangeReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		// The next instance() builds a manager on the activity then current, which registers both again.
		mNetWorkChangeReceiver = null;
		mScreenObserver = null;
		instance = null;
    }

	/**
	 * Non-static inner class, so it acts on the manager that created it even though a static field
	 * holds it.
	 */
	class NetWorkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception from the service lookup or the requests is printed and the broadcast
			// is dropped.
			try {
				 ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                 NetworkInfo info = cm.getActiveNetworkInfo();
				// A broadcast with no active network requests nothing, but it still counts as the
				// first broadcast.
				if (info != null) {
					if (!isFirstNet) {
						boolean isOpen = CloudHeplerProxy.getBooleanValue(3, CLOUD_SECTION_NAME, CLOUD_KEY_REQ_AD_AT_NETWORKCHANGE, false);
						if (isOpen) {
							requestInterstital(mInterstitialAdPlacementId, mInterstitialAdPlacementIdBackup);
							requestRewardBasedAd(mRewardedVideoAdPlacementId);
						}

					}
				}
				isFirstNet = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 上报广告事件到 cmplaysdk_ads2 表和 Firebase
	 *
	@param adapterName		//具体广告源
	@param scene			//广告类型 1-插屏 5-激励视频 6-banner
	@param action			//广告事件
	@param commercial		//是否有效缓存
	@param failure			//广告失败原因
	@param remove_ads		//是否为充值删广
	 */
	public void ReportAdmobAd(String adapterName, int scene, int action, boolean commercial, int failure, boolean remove_ads) {
		long duration = 0;
		int not_fill = 0;
		long cur_time = getTimeStampMilliSec();

		if (10 == action) {
			not_fill = 2;
			if (scene == 1 && isInterstitialAdLoading) {
				not_fill = 1;
			}
			else if (scene == 5 && isRewardedVideoAdLoading) {
				not_fill = 1;
			}
			else if (scene == 6 && isBannerAdLoading) {
				not_fill = 1;
			}
		}
		else if (103 == action || 104 == action) {
			if (scene == 1) {
				duration = cur_time - requestISTime;
			}
			else if (scene == 5) {
				duration = cur_time - requestRVTime;
			}
			else if (scene == 6) {
				duration = cur_time - requestBannerTime;
			}
		}
		else if (101 == action) {
			if (scene == 1) {
				// A zero timestamp means no call was recorded yet, so the duration stays 0 rather
				// than the whole epoch time.
				if (lastCallRequestISTime > 0) {
					duration = cur_time - lastCallRequestISTime;
				}
			}
			else if (scene == 5) {
				if (lastCallRequestRVTime > 0) {
					duration = cur_time - lastCallRequestRVTime;
				}
			}
			else if (scene == 6) {
				if (lastCallRequestBannerTime > 0) {
					duration = cur_time - lastCallRequestBannerTime;
				}
			}
		}
		else if (102 == action) {
			if (scene == 1) {
				if (lastCallShowISTime > 0) {
					duration = cur_time - lastCallShowISTime;
				}
			}
			else if (scene == 5) {
				if (lastCallShowRVTime > 0) {
					duration = cur_time - lastCallShowRVTime;
				}
			}
			else if (scene == 6) {
				if (lastCallShowBannerTime > 0) {
					duration = cur_time - lastCallShowBannerTime;
				}
			}
		}

		// 需要每次调用获取新的值
		int scene1 = 0;
		int isTry = 0;

		// 相关数据从游戏中获取
		if (102 == action || 1 == action || 3 == action || 4 == action
				|| 10 == action || 2 == action || 7 == action) {
			switch (scene) {
				case 1:
					scene1 = mSceneOfInterstitialAd;
					isTry = mIsTryOfInterstitialAd;
					break;
				case 5:
					scene1 = mSceneOfRewardedVideoAd;
					isTry = mIsTryOfRewardedVideoAd;
					break;
			}
		}

		int ad_source = getAdSourceByAdapterName(adapterName);

		// uptime2 is sent in whole seconds, and player_time is the same instant formatted in the
		// device's default time zone.
		long uptime2 = System.currentTimeMillis();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(uptime2);
		String player_time = formatter.format(date);

		String extraParameters = "";     //额外参数待定，暂时没有

		String tableName = "cmplaysdk_ads2";
		// Fields are joined unencoded as name=value pairs, in the order the report table expects.
		String strParams = "scene=" + scene +
				"&scene1=" + scene1 +
				"&mediation_type=" + 1 +
				"&retry_show=" + isTry +
				"&action=" + action +
				"&ad_source=" + ad_source +
				"&commercial=" + (commercial ? 1 : 0) +
				"&failure=" + failure +
				"&remove_ads=" + (remove_ads ? 1 : 0) +
				"&reserve1=" + (int)duration +
				"&reserve2=" + not_fill +
				"&reserve3=" + adapterName +
				"&reserve4=" + extraParameters +
				"&cid=" + "0" +
				"&completion=" + "0"+
				"&uptime2=" + String.valueOf(uptime2 / 1000) +
				"&player_time=" + player_time +
				"&network=" + String.valueOf(NetUtil.getNetworkState(mContext));

		IxvoTecSDK.reportData(tableName , strParams);

		// Mirrors the same values positionally, with the same fixed mediation type 1 and "0" for
		// cid and completion.
		FirebaseUtils.doFirebaseEvent(scene, scene1, 1, isTry, action, ad_source, (commercial ? 1 : 0), failure, (remove_ads ? 1 : 0),(int)duration, not_fill, adapterName,
				extraParameters, "0", "0", String.valueOf(uptime2 / 1000),player_time,String.valueOf(NetUtil.getNetworkState(mContext)));


	}


	/**
	 * Case-insensitive lookup of known adapter class names. Several names share code 2, and empty
	 * or unknown names give 0.
	 */
	private int getAdSourceByAdapterName(String adapterName) {
		int result = 0;

		if ("com.google.ads.mediation.admob.AdMobAdapter".equalsIgnoreCase(adapterName)) {
			result = 1;
		}  else if ("com.ixvotec.ad.Interstitial.AdxAds".equalsIgnoreCase(adapterName)
				|| "com.aidem.DFPAdapter".equalsIgnoreCase(adapterName)) {
			result = 2;
		} else if ("com.google.ads.mediation.customevent.CustomEventAdapter".equalsIgnoreCase(adapterName)) {
			result = 2;
		}
		else if ("com.google.ads.mediation.unity.UnityAdapter".equalsIgnoreCase(adapterName)) {
			result = 3;
		} else if ("com.google.ads.mediation.ironsource.IronSourceAdapter".equalsIgnoreCase(adapterName)
				|| "com.google.ads.mediation.ironsource.IronSourceRewardedAdapter".equalsIgnoreCase(adapterName)) {
			result = 4;
		} else if ("com.vungle.mediation.VungleAdapter".equalsIgnoreCase(adapterName)) {
			result = 5;
		} else if ("com.applovin.mediation.ApplovinAdapter".equalsIgnoreCase(adapterName)) {
			result = 6;
		} else if ("com.google.ads.mediation.facebook.FacebookAdapter".equalsIgnoreCase(adapterName)) {
			result = 7;
		} else if ("com.mopub.mobileads.dfp.adapters.MoPubAdapter".equalsIgnoreCase(adapterName)) {
			result = 8;
		} else if ("com.google.ads.mediation.chartboost.ChartboostAdapter".equalsIgnoreCase(adapterName)) {
			result = 9;
		}else if ("com.jirbo.adcolony.AdColonyAdapter".equalsIgnoreCase(adapterName)) {
			result = 11;
		}else if ("com.google.ads.mediation.tapjoy.TapjoyAdapter".equalsIgnoreCase(adapterName)) {
			result = 12;
		} else if ("com.aidem.BatMobiAdapter".equalsIgnoreCase(adapterName)) {
			result = 13;
		} else if ("com.elvivan.tapGame.ad.admob.Mobvista.interstitialvideoanativedapter.MintegralCustomEventInterstitialVideoNative".equalsIgnoreCase(adapterName)
				|| "com.elvivan.tapGame.ad.admob.Mobvista.rewardadapter.MTGToAdmobRewardVideoAdapter".equalsIgnoreCase(adapterName)) {
			result = 14;
		}else if ("com.aiming.mdt.sdk.ad.interstitialAd.adapter.AdmobInterstitialAdapter".equalsIgnoreCase(adapterName)
				|| "com.aiming.mdt.sdk.ad.videoad.adapter.AdmobVideoAdapter".equalsIgnoreCase(adapterName)) {
			result = 15;
		}

		return result;
	}

	/**
	 * Whole seconds; the left-application timing works at this resolution.
	 */
	public long getTimeStampSec () {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 获取当前时间戳，精确到毫秒
	 */
	public long getTimeStampMilliSec () {
		return System.currentTimeMillis();
	}



	/**
	 * One shared timestamp for both ad types, so a newer click-out replaces the older one.
	 */
	private void leftApplicationOnLeft() {
		Log.d(TAG, "into leftApplicationOnLeft mInterstitialLeftApplication = "+mInterstitialLeftApplication);
		Log.d(TAG, "into leftApplicationOnLeft mVideoLeftApplication = "+mVideoLeftApplication);
		mLeftApplicationTime = (int) getTimeStampSec();

		Log.d(TAG, "into leftApplicationOnLeft mLeftApplicationTime = "+mLeftApplicationTime);
	}

	// 广告关闭时，若离开应用不超过 30 秒，则上报退广转化事件
	private void leftApplicationOnClose() {
		Log.d(TAG, "into leftApplicationOnClose mInterstitialLeftApplication="+mInterstitialLeftApplication);
		Log.d(TAG, "into leftApplicationOnClose mVideoLeftApplication="+mVideoLeftApplication);

		// For example, leaving at 1000 s and closing at 1030 s gives 30, which is reported and
		// clears the flag. Closing at 1031 s gives 31, which is not reported and leaves the flag
		// set until the next display call.
		int now_time = (int) getTimeStampSec();
		int duringTime = now_time - mLeftApplicationTime;

		Log.d(TAG, "into leftApplicationOnClose now_time" + now_time);
		Log.d(TAG, "into leftApplicationOnClose duringTime" + duringTime);
		if (mInterstitialLeftApplication && duringTime < 31) {
			mInterstitialLeftApplication = false;

			FirebaseUtils.doFirebaseConversionEvent(1, mSceneOfInterstitialAd, NetUtil.getNetworkState(mContext), mLeftApplicationAdSource, duringTime);
		}

		if (mVideoLeftApplication&& duringTime < 31) {
			mVideoLeftApplication = false;

			FirebaseUtils.doFirebaseConversionEvent(5, mSceneOfRewardedVideoAd, NetUtil.getNetworkState(mContext), mLeftApplicationAdSource, duringTime);
		}
	}

	/**
	 * Set once in the constructor; all UI posting and InterstitialAd creation go through this
	 * activity until onDestroy and the next instance() call.
	 */
	private Activity currentActivity;

}
