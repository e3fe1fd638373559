/*
 * Posts one encrypted payload built from the given map to the given URL on the thread that runs
 * it, sending the user agent from the device config.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Background request for sendLoadResult. It uses the same UTF-8 JSON, gzip, Codec.encrypt body as
 * loadAd, and its outcome is only logged, never reported to a caller.
 */
class RequestTask implements Runnable {
    final CampaignLoader owner;
    final Map payload;
    final String url;
    final Context context;

    RequestTask(CampaignLoader owner, Map payload, String url, Context context) {
        this.owner = owner;
        this.payload = payload;
        this.url = url;
        this.context = context;
    }

    /**
     * Builds the JSON from the map only when run, so changes made to the map before the executor
     * runs the task are included. No response body is read, and only a non-200 status is logged.
     */
    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            JSONObject json = new JSONObject(payload);

            byte[] reqData = Codec.encrypt(CampaignLoader.gzipCompress(json.toString().getBytes(Constants.UTF_8)));
            if (reqData != null) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Connection", "close");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                // Read on the worker thread at run time, whereas loadAd captures the user agent
                // before scheduling.
                conn.setRequestProperty("User-Agent",
                        ConfigStore.getInstance(context).getDeviceValue("ua"));
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(60 * 1000);

                conn.connect();
                OutputStream out = conn.getOutputStream();
                out.write(reqData);
                out.flush();
                out.close();
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    String status = conn.getResponseCode() + " " + conn.getResponseMessage();
                    AdLog.debug("callLR : " + status);
                }
            } else {
                AdLog.debug("build req data error");
            }
        } catch (Throwable e) {
            AdLog.debugException("callLR error :", e);
        } finally {
            // On a non-200 reply getInputStream throws an IOException that is only printed, and
            // IOUtil.close still runs afterwards.
            if (conn != null) {
                try {
                    conn.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtil.close(conn);
        }
    }
}
