package com.pelderix.ads;

import android.content.Context;
import android.os.Looper;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.shell.LoadExecutor;

import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stores a config as the config server's answer would, and drains the main looper. */
final class TestConfig {

    /** One slot a network: "banner-<tag>", each with one entry of that tag named "unit-<tag>". */
    static String slots(String host, String... tags) {
        // Slots are joined by a comma with none before the first, so tags "3", "4" give two
        // placements, slot-3 and slot-4.
        StringBuilder slots = new StringBuilder();
        for (String tag : tags) {
            slots.append(slots.length() == 0 ? "" : ",").append("{\"id\":\"slot-").append(tag)
                    .append("\",\"admuing\":true,\"clicks\":[2,3],\"networks\":[{\"tag\":\"").append(tag)
                    .append("\",\"name\":\"unit-").append(tag).append("\",\"weight\":1}]}");
        }
        // Tests edit this text by string replace (header "3", header "4", "app-4",
        // "admuing":true), so keep those pieces spelled exactly as here.
        return "{\"vpn\":true,\"headers\":{\"3\":\"game-1\",\"4\":\"app-4\",\"7\":\"key-7\"},\"hosts\":{\"sdk\":\""
                + host + "\"},\"placements\":[" + slots + "]}";
    }

    static void store(Context context, String json) {
        // A config that refreshConfig rejects fails the test here, not later as a missing slot.
        assertTrue(AdConfigHelper.refreshConfig(context, json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Waits until the tasks an earlier test handed to the SDK's pool (Dispatcher's three threads) have ended,
     * then drops what they logged, so a test's log counts are its own: once a marker holds each thread, every
     * task queued before the markers is done.
     */
    static void settlePool() throws InterruptedException {
        // The count must equal the pool's thread count: with one marker fewer, a thread could
        // still be running an older task.
        CountDownLatch held = new CountDownLatch(3);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            LoadExecutor.execute(() -> {
                held.countDown();
                try { release.await(); } catch (InterruptedException ignored) { }
            });
        }
        // The await result is ignored, so after 30 seconds the test goes on even if not every
        // marker started.
        held.await(30, TimeUnit.SECONDS);
        // Releases the markers so the pool is free for the test's own work.
        release.countDown();
        // Cleared only after the older tasks end, so nothing they log lands in this test.
        ShadowLog.clear();
    }

    static void idle() {
        // Runs every task due now on the main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
