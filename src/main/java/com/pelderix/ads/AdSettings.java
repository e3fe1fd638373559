/*
 * Starts the Vungle SDK with the app id stored under key "4" in the config's app keys, and records
 * the outcome in a public static flag that other code can poll.
 */
package com.pelderix.ads;

import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

public class AdSettings {

    /**
     * Becomes true only when the SDK's success callback runs, so a read made right after
     * initVungle returns may still see false.
     */
    public static boolean vungleReady = false;



    public static void initVungle(final Context context, ShellConfig settings) {
        try {
            AdLog.debug("init Vungle");
            final String appId = settings.getAppKeys().get("4");
            final InitCallback initCallback = new InitCallback() {
                @Override
                public void onSuccess() {
                    AdSettings.vungleReady = true;
                    AdLog.debug("vunglePub init success");
                }

                @Override
                public void onError(Throwable throwable) {
                    AdSettings.vungleReady = false;
                    AdLog.debug("vunglePub init failure: ");
                }

                @Override
                public void onAutoCacheAdAvailable(String s) {
                }
            };
            Vungle.init(appId, context.getApplicationContext(), initCallback);

        } catch (Exception e) {
            // An exception from reading the config or from Vungle.init lands here and leaves the
            // flag false, the same result as the error callback.
            AdSettings.vungleReady = false;
            AdLog.debugException("Vungle seup error",e);
        }
    }
}
