/*
 * Wraps one AdColony interstitial zone as an ad adapter whose network id is "6". load requests a
 * fresh ad through a new InterstitialListener, which fills the interstitial field. show plays that
 * ad only while it exists and is not expired. pause destroys it and hides the overlay when
 * autoShow is set. The class also receives AdColony rewards and sets the rewarded flag, which the
 * listener passes on at close and then clears. readProductId scans a file in the app's AdColony
 * cache directory for a product id that is used in impression reports.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.admuing.danmaku.Danmaku;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RewardedInterstitialAd extends AdAdapterBase implements AdColonyRewardListener {

    VideoAdManager     callback      = null;
    AdSlot    config        = null;
    /**
     * Set by InterstitialListener.onRequestFilled and cleared at each load; null means no ad can
     * be shown.
     */
    AdColonyInterstitial interstitial = null;
    
    private  String adId = null;
    
    /**
     * Set by onReward and read, then reset, by InterstitialListener.onClosed.
     */
    boolean rewarded = false;
    boolean                     autoShow      = false;

    public RewardedInterstitialAd(AdSlot config, String adId, boolean autoshow, VideoAdManager listener){
        super();
        callback      = listener;
        autoShow      = autoshow;
        this.config   = config;
        this.adId     = adId;
    }

    @Override
    public void load(Activity activity) {
        if (null == activity) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // Clearing the field first keeps isReady false until the new request is filled.
        interstitial = null;
        InterstitialListener listener = new InterstitialListener(this, activity);
        // The reward listener is set through a static AdColony call, so rewards go to the adapter
        // that loaded last.
        AdColony.setRewardListener(this);

        AdColony.requestInterstitial(adId, listener);
    }

    @Override
    public void show(Activity activity) {
        if (null == activity) {
            Log.d("adt_ads", "empty activity");
            return;
        }
        // isReady ignores its key, so the value passed here does not affect the result.
        if (isReady(config.getIdStr())) {
            interstitial.show();
        } else {
            AdLog.debug("AdColony show but not ready");
        }
    }

    @Override
    public void pause(final Context context) {
        if (null != interstitial) {
            interstitial.destroy();
        }
        if (autoShow) {
            Danmaku.hide();
        }
    }

    @Override
    public boolean isReady(String key) {
        if (null == interstitial) {
            return false;
        }
        return !(interstitial.isExpired());
    }

    @Override
    public String getNetworkId() {
        return "6";
    }

    // Extracts the product id from AdColony's cached data file; returns "" if none is found.
    static String readProductId(Context context) {
        String id = "";
        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + "/adc3/data/422de421e0f4e019426b9abfd780746bc40740eb");
            if (!file.exists()) {
                return id;
            }
            StringBuilder sb = new StringBuilder();
            InputStream is = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
            reader.close();
            is.close();
            String html = sb.toString();
            // Three forms are tried in order: JSON, URL-encoded, then query string. The offsets
            // 13, 13 and 11 are the lengths of the matched markers. For example, in
            // "a?product_id=42&b" the value queryIndex + 11 lands on "42", and the "&" ends it. If
            // the closing delimiter is missing, indexOf returns -1, substring throws, and the
            // catch leaves id as "".
            if (html.contains("product_id")) {
                int jsonIndex = html.indexOf("product_id\":\"");
                int encodedIndex = html.indexOf("product_id%3D");
                int queryIndex = html.indexOf("product_id=");

                if (jsonIndex != -1) {
                    String rest = html.substring(jsonIndex + 13, html.length());
                    int end = rest.indexOf("\"");
                    id = rest.substring(0, end);
                } else if (encodedIndex != -1) {
                    String rest = html.substring(encodedIndex + 13, html.length());
                    int end = rest.indexOf("%");
                    id = rest.substring(0, end);
                } else if (queryIndex != -1) {
                    String rest = html.substring(queryIndex + 11, html.length());
                    int end = rest.indexOf("&");
                    id = rest.substring(0, end);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public void onReward(AdColonyReward reward) {
        // A reward that reports failure leaves the flag unchanged; the flag is never set to false
        // here.
        if(reward.success()) {
        	rewarded = true;
        }
    }
}
