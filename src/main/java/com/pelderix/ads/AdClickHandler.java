package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialActivity;

/** Opens what a click on an own campaign leads to, and tells whether a slot allows a click kind. */
public class AdClickHandler {

    public static boolean isAllowed(AdSlot slot, int kind) {
        // A null slot allows no click kind.
        return slot != null && slot.isClickAllowed(kind);
    }

    /**
     * A web-view campaign opens the SDK's page with the extras InterstitialPage reads;
     * otherwise the URL, or else the package's store page, goes to the system. Posted to the
     * main thread, so any thread may call it.
     */
    public static void openWebView(final Context context, String pid, String adUrl, boolean isWebview, int sc,
                                   String packageName, String oriData) {
        final Intent intent;
        if (isWebview) {
            // The extra names are the keys InterstitialPage reads, so they must not change on one
            // side only.
            intent = new Intent(context, InterstitialActivity.class).putExtra("placementId", pid)
                    .putExtra("adUrl", adUrl).putExtra("iswebview", true).putExtra("sc", sc)
                    .putExtra("packageName", packageName).putExtra("ori_data", oriData);
        } else {
            // An empty or null URL falls back to the store page of packageName. With no app to
            // handle it, startActivity throws and the error is only logged below.
            String url = TextUtils.isEmpty(adUrl) ? "market://details?id=" + packageName : adUrl;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    AdLog.debugException("open click error", e);
                }
            }
        });
    }

    public static void trackClick(Context context, String pid, AdData campaign) {
        // The campaign's name goes out as ori_data.
        openWebView(context, pid, campaign.getAdUrl(), campaign.isWebview(), campaign.getSc(),
                campaign.getPackageName(), campaign.getName());
    }
}
