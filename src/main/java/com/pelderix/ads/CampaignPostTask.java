/*
 * Posts a JSON request for one ad campaign over HTTP and reports the outcome to a listener on
 * whatever thread runs this task. The body is gzipped and encrypted before sending; a 200 response
 * is read as UTF-8 text and parsed by the loader. Every failure path calls onAdFailed with a short
 * reason, and a loaded campaign goes to onAdLoaded. The listener may be null, in which case
 * results are only logged.
 */
package com.pelderix.ads;

import android.text.TextUtils;

import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class CampaignPostTask implements Runnable {
    /**
     * Supplies parseCampaigns, which turns the response text into a CampaignResponse.
     */
    final CampaignLoader loader;

    final JSONObject body;
    final CampaignStore.CampaignListener listener;
    final String url;
    final String userAgent;

    CampaignPostTask(CampaignLoader loader, JSONObject body, CampaignStore.CampaignListener listener, String url, String userAgent) {
        super();
        this.loader = loader;
        this.body = body;
        this.listener = listener;
        this.url = url;
        this.userAgent = userAgent;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // The body is gzipped by gzipCompress and then encrypted. A null result ends the task
            // before any connection is opened.
            byte[] reqData = Codec.encrypt(CampaignLoader.gzipCompress(this.body.toString().getBytes(Constants.UTF_8)));
            AdLog.debug(this.body.toString());
            if(reqData == null) {
                if(this.listener != null) {
                    this.listener.onAdFailed("build req data error");
                }
                return;
            }

            conn = (HttpURLConnection)new URL(this.url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Asks the server to close the connection after one exchange instead of keeping it
            // alive.
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("User-Agent", this.userAgent);
            // Timeouts are in milliseconds, so this allows 30 seconds to connect and 60 seconds
            // for each read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.connect();
            OutputStream out = conn.getOutputStream();
            out.write(reqData);
            out.flush();
            out.close();

            // Only HTTP 200 has its body read; any other status is logged with its message and
            // reported as a failure.
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
                IOUtil.copy(in, buffer);
                in.close();
                conn.disconnect();
                String responseBody = buffer.toString("UTF-8");
                if(TextUtils.isEmpty(responseBody)) {
                    if(this.listener != null) {
                        this.listener.onAdFailed("empty body");
                    }
                    return;
                }

                CampaignResponse response = this.loader.parseCampaigns(responseBody);
                // A null response or an empty campaign list falls through to the "empty campaign"
                // failure below.
                if(response != null && response.getCampaigns().size() > 0) {
                    // Only one campaign is delivered per request, taken with pop; any others in
                    // the response are left unused.
                    AdData campaign = response.getCampaigns().pop();
                    if(campaign != null) {
                        AdLog.debug("campaign:" + campaign.toString());
                        if(this.listener != null) {
                            this.listener.onAdLoaded(campaign);
                        }
                        return;
                    }
                }

                if(this.listener != null) {
                    this.listener.onAdFailed("empty campaign");
                }
                return;
            }

            String status = conn.getResponseCode() + " " + conn.getResponseMessage();
            AdLog.debug("cl : " + status);
            if(this.listener != null) {
                this.listener.onAdFailed("empty campaign");
            }
        }
        catch(Throwable e) {
            AdLog.debugException("cl error:", e);
            if(this.listener != null) {
                this.listener.onAdFailed("empty campaign");
            }
        }
        finally {
            // release the response stream before closing the connection
            if(conn != null) {
                try {
                    conn.getInputStream().close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }

            IOUtil.close(conn);
        }
    }
}
