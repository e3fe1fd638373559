/*
 * Connects the AppLovin SDK to the InterstitialAdController callbacks for one zone. load builds
 * the SDK and a dialog and attaches the click and video listeners. It then either takes an ad that
 * AppLovinLoader already holds for the zone or asks the ad service, and the result reaches
 * adReceived or failedToReceiveAd. show renders the stored ad only while isReady holds. Both
 * listeners read listener, adConfig, zoneId and danmakuEnabled directly from this adapter.
 */
package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.impl.sdk.AppLovinInternalSdkSettings;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinSdk;

import java.lang.reflect.Method;

public class AppLovinInterstitialAdapter extends InterstitialAdapter implements AppLovinAdLoadListener {
    private AppLovinSdk sdk;
    private AppLovinAd loadedAd;
    private AppLovinInterstitialAdDialog dialog;
    /**
     * Set true in adReceived and cleared by load and by show, so a single load allows at most one
     * show.
     */
    private boolean adLoaded = false;
    /**
     * Package-private so AppLovinClickListener and AppLovinVideoListener can call back through it;
     * it may be null, and every call site shown checks for that.
     */
    InterstitialAdController listener;
    AdSlot adConfig;
    String zoneId;
    /**
     * Copied from the slot's isAdmuing flag; it gates Danmaku show and hide in the video listener,
     * in HideDanmakuRunnable and in destroy.
     */
    boolean danmakuEnabled;

    public AppLovinInterstitialAdapter(AdSlot config, String zoneId, InterstitialAdController listener) {
        super(listener);
        this.listener = listener;
        adConfig = config;
        this.zoneId = zoneId;
        danmakuEnabled = config.isAdmuing();
    }

    @Override
    public String getNetworkId() {
        return "7";
    }

    @Override
    public void load(Context context) {
        // Clearing both first keeps isReady false while a new load is pending, even if an earlier
        // ad was ready.
        adLoaded = false;
        loadedAd = null;
        if (context != null) {
            ShellConfig config = AdConfigHelper.getShellConfig(context);
            if (config != null) {
                // The SDK key is read from the shell config headers under "7", the same value
                // getNetworkId returns.
                sdk = AppLovinSdk.getInstance(config.getAppKeys().get("7"),
                        new AppLovinInternalSdkSettings(context), context);
                if (sdk != null) {
                    AppLovinAdService adService = sdk.getAdService();
                    // A new dialog, with new listeners bound to this adapter and the given
                    // context, is built on every successful load.
                    dialog = AppLovinInterstitialAd.create(sdk, context);
                    dialog.setAdClickListener(new AppLovinClickListener(this, context));
                    dialog.setAdVideoPlaybackListener(new AppLovinVideoListener(this, context));
                    AppLovinAd ad = AppLovinLoader.pollAd(zoneId);
                    if (ad != null) {
                        AdLog.debug("has preloaded for applovin :" + zoneId);
                        // A polled ad goes through the same callback as a network load,
                        // synchronously, so the dialog above is there when notifyReady fires.
                        adReceived(ad);
                    } else {
                        adService.loadNextAdForZoneId(zoneId, this);
                    }
                } else {
                    // A null SDK and a missing shell config both report 2009, while a null context
                    // reports 2008, so the code passed back shows which step failed.
                    if (listener != null) {
                        listener.reportFailure(this, "2009");
                    }
                    AdLog.debug("empty Applovin interstitialAd");
                }
            } else {
                if (listener != null) {
                    listener.reportFailure(this, "2009");
                }
                AdLog.debug("empty shellConfig");
            }
        } else {
            if (listener != null) {
                listener.reportFailure(this, "2008");
            }
            AdLog.debug("Applovin interstitialAd empty context");
        }
    }

    @Override
    public void show(Context context) {
        if (context == null) {
            AdLog.debug("Applovin-interstitialAd empty context");
            return;
        }
        if (isReady()) {
            // Clearing adLoaded after rendering makes a second show without a new load fail with
            // 2007.
            dialog.showAndRender(loadedAd);
            adLoaded = false;
        } else {
            if (listener != null) {
                listener.reportFailure(this, "2007");
            }
            AdLog.debug("AppLovin not ready");
        }
    }

    @Override
    public boolean isReady() {
        // Ready needs all four of these: an SDK, a stored ad, a dialog and the loaded flag. After
        // a show, for example, sdk, loadedAd and dialog are still set but adLoaded is false, so
        // this returns false.
        boolean ret = false;
        if (sdk != null) {
            if (loadedAd != null) {
                if (dialog != null) {
                    if (adLoaded) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void destroy() {
        // Only the Danmaku overlay is hidden here; the SDK, the dialog and the stored ad are left
        // as they are.
        if (danmakuEnabled) {
            Danmaku.hide();
        }
    }

    // Reads the ad's internal link through the SDK's getters and returns the package id after "details?id=".
    static String extractPackageName(Object ad) {
        String result = "";
        try {
            if(ad == null) {
                return result;
            } else {
                // Calls the ad's declared no-argument method a, then method a on whatever that
                // returns, with access forced each time, and uses the second result's toString as
                // the link text.
                Method adMethod = ad.getClass().getDeclaredMethod("a");
                adMethod.setAccessible(true);
                Object linkObj = adMethod.invoke(ad);
                if(linkObj != null){
                    Method method = linkObj.getClass().getDeclaredMethod("a");
                    method.setAccessible(true);
                    String link = method.invoke(linkObj).toString();
                    if(link.contains("details?id=")) {
                        int index = link.indexOf("details?id=");
                        if(index != -1) {
                            // Example: for text containing details?id=com.example.app" followed by
                            // more, the tail starts 11 characters after the match and is cut at
                            // the first double quote, giving com.example.app.
                            String packageTail = link.substring("details?id=".length() + index, link.length());
                            // If no double quote follows, indexOf gives -1, substring throws, and
                            // the catch below leaves the result empty.
                            result = packageTail.substring(0, packageTail.indexOf("\""));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or string failure ends here, and the method returns the empty string.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        adLoaded = true;
        AdLog.debug("AppLovin-interstitialad-Loaded");
        // A null ad or an ad from another zone is not stored and is reported as 2001, the same
        // code as a network load failure.
        if (ad != null && TextUtils.equals(zoneId, ad.getZoneId())) {
            AdLog.debug("AppLovin-interstitialad-Loaded video");
            loadedAd = ad;
            if (listener != null) {
                listener.notifyReady(this);
            }
        } else {
            AdLog.debug("AppLovin-interstitialad-Loaded is not video");
            if (listener != null) {
                listener.reportFailure(this, "2001");
            }
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        AdLog.debug("AppLovin-interstitial-failed to load with error code " + errorCode);
        if (listener != null) {
            listener.reportFailure(this, "2001");
        }
    }

}
