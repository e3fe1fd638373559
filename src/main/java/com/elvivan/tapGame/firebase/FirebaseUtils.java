package com.elvivan.tapGame.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

/** Logs the game's ad report rows to Firebase Analytics, one event per row with its fields as parameters. */
public class FirebaseUtils {

    /** The ad report row, the same fields in the same order as the cmplaysdk_ads2 table. */
    public static void doFirebaseEvent(int scene, int scene1, int mediationType, int retryShow, int action, int adSource,
                                       int commercial, int failure, int removeAds, int reserve1, int reserve2,
                                       String reserve3, String reserve4, String cid, String completion,
                                       String uptime2, String playerTime, String network) {
        // The int fields are widened to long, which Analytics keeps as numbers. The String fields
        // stay text, and a null one is passed on as it is.
        Bundle params = new Bundle();
        params.putLong("scene", scene);
        params.putLong("scene1", scene1);
        params.putLong("mediation_type", mediationType);
        params.putLong("retry_show", retryShow);
        params.putLong("action", action);
        params.putLong("ad_source", adSource);
        params.putLong("commercial", commercial);
        params.putLong("failure", failure);
        params.putLong("remove_ads", removeAds);
        params.putLong("reserve1", reserve1);
        params.putLong("reserve2", reserve2);
        params.putString("reserve3", reserve3);
        params.putString("reserve4", reserve4);
        params.putString("cid", cid);
        params.putString("completion", completion);
        params.putString("uptime2", uptime2);
        params.putString("player_time", playerTime);
        params.putString("network", network);
        // The event takes the table's name, so a row can be matched to its event by name alone.
        log("cmplaysdk_ads2", params);
    }

    /** The user left the app from an ad and came back within 30 s; duration in seconds. */
    public static void doFirebaseConversionEvent(int scene, int scene1, int network, String adSource, int duration) {
        Bundle params = new Bundle();
        params.putLong("scene", scene);
        params.putLong("scene1", scene1);
        // Here network is the int kind, unlike the String network field of doFirebaseEvent.
        params.putLong("network", network);
        params.putString("ad_source", adSource);
        params.putLong("duration", duration);
        log("cmplaysdk_ads_conversion", params);
    }

    private static void log(String name, Bundle params) {
        // UnityPlayer.currentActivity is the context, so the Unity player must have an activity
        // before any event is logged.
        FirebaseAnalytics.getInstance(UnityPlayer.currentActivity).logEvent(name, params);
    }
}
