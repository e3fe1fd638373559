// Stand-in for the AdColony SDK.
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Stand-in for the AdColony SDK: interstitial requests answered on the main looper, one global reward listener. */
public class AdColony {
    static AdColonyRewardListener rewardListener;
    /** Test hooks: the next failNext requests are not filled; the next show has a click; the next show is skipped (reward without success). */
    public static int failNext;
    public static boolean clickNextShow, skipNextShow;
    private static Context context;
    private static String productId;

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** Fills the zone with a fresh ad, kept in the SDK's data file when it names a product, or reports it not filled. */
    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        final boolean fail = failNext > 0 && --failNext >= 0;
        final Context dataContext = context;
        final String product = productId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
                return;
            }
            if (product != null) {
                File data = new File(dataContext.getFilesDir(), "adc3/data/422de421e0f4e019426b9abfd780746bc40740eb");
                data.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(data)) {
                    out.write(("{\"product_id\":" + JSONObject.quote(product) + "}").getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                    return;
                }
            }
            listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        });
        return true;
    }

    /** Test hook: the ads filled later advertise the app productId (null: none), kept under the context's files dir as the configured SDK keeps its data. */
    public static void fillWith(Context dataContext, String product) {
        context = dataContext;
        productId = product;
    }

    /** Test hook: no reward listener, no switches, no product. */
    public static void reset() {
        rewardListener = null;
        context = null;
        productId = null;
        failNext = 0;
        clickNextShow = skipNextShow = false;
    }
}
