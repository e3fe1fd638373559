package com.pelderix.ads;

import android.webkit.ValueCallback;

import com.aiming.mdt.sdk.AdtAds;

/** Asks the Unity Ads web view about a placement's campaign. */
public class WebViewBridge {

    /**
     * The project holds no script to run, so the callback gets, on the main thread, what a web
     * view gives for a script without a value: the text "null", which stores nothing.
     */
    public static void queryCampaign(String placementId, final ValueCallback cb) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cb.onReceiveValue("null");
            }
        });
    }
}
