/*
 * Counts and reports an ad impression once per campaign for the life of the process. showCampaign
 * skips null or already-shown campaigns, increments a per-day counter in SharedPreferences, then
 * queues a background HTTP request to each impression tracker URL. The set of shown campaigns
 * lives in a singleton created on first use, so repeats are caught across callers but not across
 * restarts.
 */
package com.pelderix.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class ImpressionManager {
    /**
     * Membership depends on AdData's equals and hashCode, and entries are never removed here.
     */
    private final Set<AdData> shownCampaigns;

    /**
     * Holder class: INSTANCE is built the first time getInstance touches it, and class
     * initialization runs only once.
     */
    private static final class InstanceHolder {
        private static final ImpressionManager INSTANCE = new ImpressionManager();
    }

    private ImpressionManager() {
        this.shownCampaigns = new HashSet<>();
    }

    public static ImpressionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void showCampaign(Context context, AdData adData, String placementId) {
        AdLog.debug(String.format("disp placement : %s", placementId));
        if (adData == null) {
            AdLog.debug("campaign not exist in click param");
            return;
        }
        // A repeat returns before any counting or tracking happens.
        if (this.shownCampaigns.contains(adData)) {
            AdLog.debug("campaign has show");
            return;
        }
        // The counter is written before trackers fire, and the campaign is marked shown after the
        // loop even if queueing some URLs threw.
        saveImpression(context, adData, placementId);
        for (String url : adData.getImpTrackers()) {
            try {
                requestImpression(url);
            } catch (Exception e) {
                AdLog.debugException("dispUrls error", e);
            }
        }
        this.shownCampaigns.add(adData);
    }

    private void requestImpression(final String url) {
        LoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(url.trim()).openConnection();
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(30000);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.connect();
                    // Reading the response code makes the request complete, and the body is never
                    // read.
                    AdLog.debug("impr success :" + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage());
                } catch (Throwable t) {
                    AdLog.debugException("impr error :", t);
                } finally {
                    if (httpURLConnection != null) {
                        try {
                            // getInputStream can throw for error status codes, which is caught and
                            // logged rather than escaping the finally block.
                            httpURLConnection.getInputStream().close();
                        } catch (IOException e) {
                            AdLog.debugException("imprRequest error", e);
                        }
                    }
                    IOUtil.close(httpURLConnection);
                }
            }
        });
    }

    // Keeps a per-day impression counter keyed by date, placement and campaign.
    private void saveImpression(Context context, AdData adData, String placementId) {
        JSONObject impression;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("c_cache", Context.MODE_PRIVATE);
            // Placement "p1" and campaign "42" give "<yyyyMMdd>_p1_42", so each new day starts a
            // fresh counter.
            String cacheKey = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + placementId + "_" + adData.getCampaignId();
            String cachedJson = sharedPreferences.getString(cacheKey, "");
            if (TextUtils.isEmpty(cachedJson)) {
                impression = new JSONObject();
            } else {
                impression = new JSONObject(cachedJson);
            }
            impression.put("cid", adData.getCampaignId());
            // optInt yields 0 when the key is absent, so the first impression stores 1 and the
            // next stores 2.
            impression.put("impr_count", impression.optInt("impr_count") + 1);
            impression.put("last_impr", System.currentTimeMillis());
            String impressionJson = impression.toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(cacheKey, impressionJson);
            editor.apply();
        } catch (Throwable t) {
            // Any failure, such as unparsable cached JSON, is only logged, so trackers still fire.
            AdLog.debug(t.toString());
        }
    }
}
