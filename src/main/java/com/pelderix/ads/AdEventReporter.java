/*
 * Reports ad lifecycle events with the app package each ad points to, through a single shared
 * instance. notifyEvent handles ad-ready events: it starts a package lookup or stores the current
 * package name in a private preferences file keyed by ad id. handleAction handles clicks and
 * similar actions: it works out a package name from stored values, caches or the extra arguments,
 * then passes it to StrategyManager with a numeric event code. Some switch cases fall through, so
 * one action can send two reports.
 */
package com.pelderix.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AdEventReporter {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private final static AdEventReporter INSTANCE = new AdEventReporter();
    /**
     * True means registration is still pending; init sets it to false after the first
     * registration.
     */
    private boolean initialized = true;

    private AdEventReporter() {
    }

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Because the method is synchronized, only the first call registers with StrategyManager, even
     * across threads; every later call only logs.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            AdLog.debug("regist event callback");
            StrategyManager.getInstance().register(context);
            initialized = false;
            return;
        }
        AdLog.debug("has init");
    }

    /**
     * apply writes in the background; this is the same file that readValue and removeValue use,
     * and the bare-id key written for event "6" is what handleAction case "6" reads back.
     */
    public void saveValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("pcks", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    private String readValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("pcks", Context.MODE_PRIVATE);
        // A missing key gives an empty string, which callers treat as no package via
        // TextUtils.isEmpty.
        return sp.getString(key, "");
    }

    private void removeValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("pcks", Context.MODE_PRIVATE);
        // The contains check avoids opening and applying an editor when there is nothing to
        // remove.
        if (sp.contains(key)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    /**
     * params[0] must be the String ad id; a non-String value throws ClassCastException, which the
     * catch below logs. Null or empty params, or an unknown event, do nothing.
     */
    public void notifyEvent(Context context, String event, Object... params) {
        if (params == null) return;
        try {
            if (params.length > 0) {
                final String id = (String) params[0];
                switch (event) {
                    case "3":
                        WebViewBridge.queryCampaign(id, new PackageNameResolver(id, context));
                        break;
                    case "6":
                        final String pkgName = PackageNameReader.readPackageName(context);
                        AdLog.debug("adc pkg:" + pkgName);
                        saveValue(context, id, pkgName);
                        break;
                }
            }
        } catch (Throwable throwable) {
            AdLog.debugException("onADReady error", throwable);
        }
    }

    /**
     * info[0] is the ad id and, in most cases, info[1] is a Boolean mobile flag; codes sent are
     * cast to 100 then 3, 2 to 2, 4 to 4 then 5, 6 to 5, and 7 to 6.
     */
    public void handleAction(Context context, String action, Object... info) {
        if (info == null) {
            return;
        }
        try {
            if (info.length > 0) {
                String adId = (String) info[0];
                switch (action) {
                    case "cast":
                        // Sends code 100 with mobile fixed to true and an empty last argument,
                        // then continues into case "3".
                        StrategyManager.getInstance().reportEvent(context, true, adId, 100, "");
                        // falls through
                    case "3": {
                        if (info.length < 2) {
                            // This return leaves the whole method; for "cast" the code 100 report
                            // has already been sent.
                            return;
                        }
                        // Reads and removes the key made of the WebView MD5 prefix plus the ad id,
                        // not the bare id.
                        String key = PackageNameResolver.getWebViewMd5() + adId;
                        String pack = readValue(context, key);
                        boolean mobile = (Boolean) info[1];
                        if (!TextUtils.isEmpty(pack)) {
                            StrategyManager.getInstance().reportEvent(context, mobile, pack, 3, adId);
                            // The key is removed only after a report, so each stored value
                            // produces at most one code 3 report.
                            removeValue(context, key);
                        }
                        break;
                    }
                    case "2": {
                        if (info.length >= 4) {
                            boolean mobile = (Boolean) info[1];
                            // info[2] is cast to Integer, and info[3] is passed on unchanged.
                            String pkgName = AdStoreResolver.getStorePackage((Integer) info[2], info[3]);
                            if (!TextUtils.isEmpty(pkgName)) {
                                StrategyManager.getInstance().reportEvent(context, mobile, pkgName, 2, adId);
                            } else {
                                AdLog.debug("empty packagename");
                            }
                        }
                        break;
                    }
                    case "4": {
                        // No length check here; with a single element, info[1] throws and the
                        // outer catch logs the error.
                        boolean mobile = (Boolean) info[1];
                        String pkgName = PackageCache.getPackageName(context, adId);
                        if (TextUtils.isEmpty(pkgName)) {
                            AdLog.debug("empty packagename");
                            // Returning here also skips case "6", so code 5 is not sent either.
                            return;
                        }
                        StrategyManager.getInstance().reportEvent(context, mobile, pkgName, 4, adId);
                        // falls through
                    }
                    // Reached directly or after case "4"; for example, action "4" with a cached
                    // package and a stored value sends code 4, then code 5.
                    case "6": {
                        boolean mobile = (Boolean) info[1];
                        String pkg = readValue(context, adId);
                        AdLog.debug("adc pkg:" + pkg);
                        if (!TextUtils.isEmpty(pkg)) {
                            StrategyManager.getInstance().reportEvent(context, mobile, pkg, 5, adId);
                        } else {
                            AdLog.debug("empty packagename");
                        }
                        break;
                    }
                    case "7": {
                        if (info.length >= 3) {
                            boolean mobile = (Boolean) info[1];
                            String pkgName = AppLovinInterstitialAdapter.extractPackageName(info[2]);
                            if (!TextUtils.isEmpty(pkgName)) {
                                StrategyManager.getInstance().reportEvent(context, mobile, pkgName, 6, adId);
                            } else {
                                AdLog.debug("empty packagename");
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            AdLog.debugException("onADClick error", throwable);
        }
    }
}
