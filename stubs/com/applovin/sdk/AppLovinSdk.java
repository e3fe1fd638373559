// Stand-in for the AppLovin SDK.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.impl.sdk.AppLovinInternalSdkSettings;

/** Stand-in for the AppLovin SDK: one instance with its ad service. Holds the AppLovin test hooks. */
public class AppLovinSdk {
    /** Test hooks: the next failNext zone loads fail (204, no fill); the next showAndRender has a click; the store link of the ads loaded later (null: none). */
    public static int failNext;
    public static boolean clickNextShow;
    public static String storeLink;
    private static AppLovinSdk instance;
    private final AppLovinAdService adService = new AppLovinAdService();
    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinInternalSdkSettings settings, Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinAdService getAdService() { return adService; }

    /** Test hook: drops the instance and clears the switches and the consent flag. */
    public static synchronized void reset() {
        instance = null;
        failNext = 0;
        clickNextShow = false;
        storeLink = null;
        AppLovinPrivacySettings.reset();
    }
}
