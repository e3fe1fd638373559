package com.pelderix.ads;

import android.webkit.ValueCallback;

import com.aiming.mdt.sdk.AdtAds;
import com.unity3d.ads.webview.WebViewApp;

import org.json.JSONObject;

/** Asks the Unity Ads web view about a placement's campaign. */
public class WebViewBridge {

    /**
     * Evaluates, on the main thread, a script asking the Unity Ads web app for the campaign it made
     * ready for the placement. The callback gets the campaign's JSON, or the text "null" when there
     * is none. Before Unity Ads runs its web app there is nothing to ask, and the callback gets
     * nothing.
     */
    public static void queryCampaign(final String placementId, final ValueCallback cb) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewApp app = WebViewApp.getCurrentApp();
                if (app != null) {
                    // JSONObject.quote makes the id a string literal, e.g. ab"c becomes "ab\"c".
                    app.getWebView().evaluateJavascript("campaigns[" + JSONObject.quote(placementId) + "]", cb);
                }
            }
        });
    }
}
