// Stand-in for the Unity Ads SDK.
package com.unity3d.ads.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the web view the Unity Ads web app runs in. It runs no script: it keeps the campaigns
 * the web app made ready, by placement, and answers a script naming one, {@code campaigns["<placement>"]},
 * with that campaign's JSON, or "null" when there is none, posted to the main looper.
 */
public class WebView extends android.webkit.WebView {
    private final Map<String, String> campaigns = new HashMap<>();

    public WebView(Context context) { super(context); }

    /** The web app made a campaign (its JSON) ready for the placement. */
    public void setCampaign(String placementId, String campaignJson) { campaigns.put(placementId, campaignJson); }

    @Override
    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        String value = null;
        try {
            Object placementId = new JSONTokener(script.substring(script.indexOf('[') + 1, script.lastIndexOf(']'))).nextValue();
            value = campaigns.get(placementId);
        } catch (Exception e) {
            // Not a campaign lookup: no value.
        }
        final String answer = value == null ? "null" : value;
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(answer));
    }
}
