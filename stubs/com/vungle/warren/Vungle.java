// Stand-in for the Vungle SDK.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Vungle SDK: init, per-placement loads and plays, all answered on the main looper. */
public class Vungle {
    private static final Set<String> playable = new HashSet<>();
    private static boolean initialized;
    private static Context context;
    /**
     * Test hooks: the next failNext loads fail ("no fill"); the next play has a click; the next play ends unfinished;
     * the store id of the app that the ads loaded later advertise (null: none).
     */
    public static int failNext;
    public static boolean clickNextShow, skipNextShow;
    public static String appStoreId;

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Succeeds for any non-empty app id. */
    public static void init(final String appId, Context context, final InitCallback callback) {
        post(() -> {
            if (TextUtils.isEmpty(appId)) {
                callback.onError(new IllegalArgumentException("empty app id"));
                return;
            }
            initialized = true;
            Vungle.context = context;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() { return initialized; }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        final boolean fail = failNext > 0 && --failNext >= 0;
        final String app = appStoreId;
        post(() -> {
            if (!initialized || fail) {
                callback.onError(placementId, new IllegalStateException(initialized ? "no fill" : "not initialized"));
                return;
            }
            // The SDK keeps the loaded ad's data, by placement, in its files.
            File data = new File(context.getFilesDir(), "vungle/" + placementId);
            data.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(data)) {
                out.write((app == null ? "{}" : "{\"app_id\":" + JSONObject.quote(app) + "}").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                callback.onError(placementId, e);
                return;
            }
            playable.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    /** True for a placement loaded and not yet played. */
    public static boolean canPlayAd(String placementId) { return playable.contains(placementId); }

    /** Plays a loaded placement: start, then end with finished (unless skipped) and clicked; the config is ignored. */
    public static void playAd(final String placementId, Object config, final PlayAdCallback callback) {
        final boolean click = clickNextShow, skip = skipNextShow;
        clickNextShow = skipNextShow = false;
        post(() -> {
            if (!playable.contains(placementId)) {
                callback.onError(placementId, new IllegalStateException("not playable"));
                return;
            }
            callback.onAdStart(placementId);
            playable.remove(placementId);
            callback.onAdEnd(placementId, !skip, click);
        });
    }

    /** Test hook: back to not initialized, nothing loaded, no switches. */
    public static void reset() {
        playable.clear();
        initialized = clickNextShow = skipNextShow = false;
        failNext = 0;
        appStoreId = null;
        context = null;
    }
}
