/*
 * Exposes device and placement details to JavaScript running in a WebView, with each
 * @JavascriptInterface method reading from the shared ConfigStore instance obtained through the
 * stored application context. The getters for the advertising id and device info catch any
 * Throwable, log it and return an empty string, so script callers get a string rather than an
 * exception. The campaign and placement id are fixed at construction and returned as given.
 */
package com.pelderix.ads;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdBridgeBase {

    private String placementId;
    private String tag = "AdtJSInterface";
    private String campaign;
    private Context appContext;

    public AdBridgeBase(Context context, String placementId, String campaign) {
        // Holding the application context rather than the caller's context keeps this bridge from
        // keeping an Activity alive for as long as the bridge lives.
        this.appContext = context.getApplicationContext();
        this.placementId = placementId;
        this.campaign = campaign;
    }

    /**
     * Device ID (advertising id)
     */
    @JavascriptInterface
    public String getDid() {

        // Starts empty so a failed lookup returns "" to the script instead of throwing.
        String did = "";
        try {
            did = ConfigStore.getInstance(appContext).getDeviceValue("gaid");
            AdLog.debug(tag + " gaid:" + did);
        } catch (Throwable e) {
            AdLog.debugException(tag + " getDid error:", e);
        }

        return did;
    }

    /**
     * Device Info as a JSON string
     */
    @JavascriptInterface
    public String getDinfo() {

        // Stays empty if any lookup or the JSON build fails, so the script receives "" rather than
        // a partial object.
        String dinfo = "";
        try {
            Map<String, Object> items = new HashMap<>();
            ConfigStore confStore = ConfigStore.getInstance(appContext);
            items.put("did", confStore.getDeviceValue("gaid"));
            items.put("placement_id", placementId);
            items.put("app_id", confStore.getDeviceValue("package_name"));
            items.put("make", confStore.getDeviceValue("device_manufacturer"));
            items.put("brand", confStore.getDeviceValue("brand"));
            items.put("model", confStore.getDeviceValue("model"));
            items.put("osv", confStore.getDeviceValue("os_version"));
            items.put("sdkv", confStore.getDeviceValue("sdk"));
            // Connection type comes from a static ConfigStore call rather than the instance's
            // device values.
            items.put("con_type", ConfigStore.getConnectionType(appContext));
            items.put("carrier", confStore.getDeviceValue("carrier"));
            items.put("lang", confStore.getDeviceValue("lang"));
            items.put("lang_code", confStore.getDeviceValue("lang_code"));
            JSONObject json = new JSONObject(items);
            dinfo = json.toString();
            AdLog.debug(tag + " Dinfo:" + dinfo);
        } catch (Throwable e) {
            AdLog.debugException(tag + " getDinfo error:", e);
        }

        return dinfo;
    }

    /**
     * Campaign passed in at construction
     */
    @JavascriptInterface
    public String getCampaign() {

        AdLog.debug(this.campaign);
        return this.campaign;
    }

    /**
     * Placement; always empty
     */
    @JavascriptInterface
    public String getPlacement() {
        // Returns "" even when a placement id was given; scripts needing the id must call
        // getPlacementId.
        return "";
    }

    @JavascriptInterface
    public String getPlacementId() {
        return this.placementId;
    }

    public void onDestroy() {
        // Nothing to release.
    }
}
