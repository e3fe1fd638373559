package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.shell.AdConfigHelper;

import org.json.JSONObject;

/** Posts an attribution report (impression, click) as JSON to the SDK host. */
public class AttributionTracker {

    /**
     * One shared listener for every report. Outcomes only reach the log and never the caller.
     */
    private static final HttpHelper.ResponseListener LOG = new HttpHelper.ResponseListener() {
        @Override
        public void onSuccess(JSONObject json) {
            AdLog.debug("at success: " + json);
        }

        @Override
        public void onError(JSONObject error) {
            AdLog.debug("at error: " + error);
        }
    };

    /** Adds package, type and pid to the values and posts them to host + path off the main thread. */
    public static void reportEvent(final Context context, final JSONObject values, final String path,
                                   final String pkg, final String type, final String pid) {
        // Runs on Dispatcher, so the caller never waits for the network.
        Dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // put changes values in place and overwrites any package, type or pid already
                    // there.
                    values.put("package", pkg).put("type", type).put("pid", pid);
                    HttpHelper.post(AdConfigHelper.getHost(context, HostType.sdk) + path, 0, values.toString(), LOG, null, null);
                } catch (Throwable t) {
                    // Any failure, including a missing host, is only logged.
                    AdLog.debugException("at error", t);
                }
            }
        });
    }
}
