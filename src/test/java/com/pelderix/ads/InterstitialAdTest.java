package com.pelderix.ads;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.mopub.mobileads.MoPubInterstitial;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    /**
     * Copy-on-write because callbacks can land on other threads while await() reads the list.
     */
    static class Events implements InterstitialAdListener {
        final List<String> got = new CopyOnWriteArrayList<>();
        @Override public void onADReady() { got.add("ready"); }
        @Override public void onADClick() { got.add("click"); }
        @Override public void onADClose() { got.add("close"); }
        @Override public void onADFail(String code) { got.add("fail " + code); }
    }

    /** A slot whose entries are "tag:weight"; a weight 0 entry comes after the others. */
    static String slot(String id, String... entries) {
        StringBuilder nets = new StringBuilder();
        for (String e : entries) {
            String[] p = e.split(":");
            // A comma goes only between entries; an entry without ":" throws, since p[1] is read.
            // Example: slot("x", "0:1", "1:0") gives two networks, the own unit at weight 1, AdMob
            // at weight 0.
            nets.append(nets.length() == 0 ? "" : ",").append("{\"tag\":\"").append(p[0])
                    .append("\",\"name\":\"unit-").append(p[0]).append("\",\"weight\":").append(p[1]).append('}');
        }
        return "{\"id\":\"" + id + "\",\"admuing\":true,\"networks\":[" + nets + "]}";
    }

    static String config(String host, String... slots) {
        return "{\"vpn\":true,\"headers\":{\"7\":\"key-7\"},\"hosts\":{\"sdk\":\"" + host + "\"},\"placements\":["
                + String.join(",", slots) + "]}";
    }

    /**
     * Polls up to 200 times 25 ms, about 5 s, idling the main looper between checks; fails if the
     * condition never holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            TestConfig.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eachNetworkLoadsShowsClicksAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty host, so no report leaves the device; one slot per network tag.
        TestConfig.store(activity, TestConfig.slots("", "1", "2", "8", "7"));
        for (String tag : new String[]{"1", "2", "8", "7"}) {
            Events events = new Events();
            IInterstitialEvent ad = AdEventFactory.getInstance().createInterstitialAd(activity, "slot-" + tag, events);
            ad.load();
            TestConfig.idle();
            assertTrue(tag, ad.isReady());
            // These flags are static: each one is set on every pass so only the network under test
            // clicks on its next show.
            com.google.android.gms.ads.InterstitialAd.clickNextShow = tag.equals("1");
            com.facebook.ads.InterstitialAd.clickNextShow = tag.equals("2");
            MoPubInterstitial.clickNextShow = tag.equals("8");
            AppLovinSdk.clickNextShow = tag.equals("7");
            ad.show(activity);
            TestConfig.idle();
            assertEquals(tag, List.of("ready", "click", "close"), events.got);
            assertFalse(tag, ad.isReady());
            ad.destroy();
        }
    }

    @Test
    public void appLovinReportsTheImpressionAndShowsThenHidesTheOverlay() throws Exception {
        List<String> hits = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", x -> {
            String hit = x.getRequestURI().getPath() + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Length -1 sends the status with no response body.
            x.sendResponseHeaders(200, -1);
            x.close();
            hits.add(hit);
        });
        server.start();
        try {
            AppLovinSdk.reset();
            // ConfigLoader registers the overlay's callbacks after a good config answer; no server answers here.
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Danmaku());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            TestConfig.store(activity, config("http://127.0.0.1:" + server.getAddress().getPort(), slot("al", "7:1")));
            Events events = new Events();
            IInterstitialEvent ad = AdEventFactory.getInstance().createInterstitialAd(activity, "al", events);
            ad.load();
            TestConfig.idle();
            ad.show(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            // Exactly two main-looper tasks: the overlay is added but not yet removed. The idle
            // below runs the rest and takes it away again.
            looper.runOneTask();
            looper.runOneTask();
            assertTrue(content.getChildAt(0) instanceof TextView);
            TestConfig.idle();
            assertEquals(0, content.getChildCount());
            assertEquals(List.of("ready", "close"), events.got);
            // The impression report goes out off the main thread, so it is polled for.
            await(() -> !hits.isEmpty());
            // The package is empty because no store link was set on the AppLovin fake.
            assertEquals("/at/impr {\"package\":\"\",\"type\":\"6\",\"pid\":\"al\"}", hits.get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void errorCodesAndTheWaterfallHandingOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestConfig.store(activity, config("http://sdk.invalid", slot("own-admob", "0:1", "1:0"),
                slot("admob-fb", "1:1", "2:0"), slot("mopub", "8:1"), slot("al", "7:1")));
        AdEventFactory factory = AdEventFactory.getInstance();
        Events events = new Events();
        // unknown slot
        assertNull(factory.createInterstitialAd(activity, "nope", events));
        assertEquals(List.of("fail 2003"), events.got);

        // The own unit's campaign request ends on Codec's blanked key: it hands on to AdMob.
        Events own = new Events();
        IInterstitialEvent ad = factory.createInterstitialAd(activity, "own-admob", own);
        // Show before any load: "fail 2007", nothing else.
        ad.show(activity);
        // AdMob fails its first load, so the first load runs past both units and ends on 2001; the
        // second load reaches AdMob and is ready.
        com.google.android.gms.ads.InterstitialAd.failNext = 1;
        ad.load();
        await(() -> own.got.size() == 2);
        ad.load();
        await(() -> own.got.size() == 3);
        assertEquals(List.of("fail 2007", "fail 2001", "ready"), own.got);
        assertTrue(((InterstitialAdController) ad).loadedAd instanceof AdmobInterstitial);
        ad.show(activity);
        TestConfig.idle();
        // The ad closed once, so a second show is not ready again: another 2007.
        ad.show(activity);
        assertEquals(List.of("fail 2007", "fail 2001", "ready", "close", "fail 2007"), own.got);

        // AdMob fails, Facebook is next.
        Events fb = new Events();
        ad = factory.createInterstitialAd(activity, "admob-fb", fb);
        // AdMob at weight 1 fails once; Facebook at weight 0 is tried after it.
        com.google.android.gms.ads.InterstitialAd.failNext = 1;
        ad.load();
        TestConfig.idle();
        assertEquals(List.of("ready"), fb.got);
        assertTrue(((InterstitialAdController) ad).loadedAd instanceof FacebookInterstitial);

        // MoPub needs an Activity: none left to load; AppLovin without a context.
        Events none = new Events();
        // The application context is not an Activity: 2009. The null context below gives 2008;
        // both go to the same listener in that order.
        factory.createInterstitialAd(activity.getApplicationContext(), "mopub", none).load();
        factory.createInterstitialAd(null, "al", none).load();
        TestConfig.idle();
        assertEquals(List.of("fail 2009", "fail 2008"), none.got);
    }
}
