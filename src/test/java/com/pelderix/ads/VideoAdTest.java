package com.pelderix.ads;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.SdkProperties;
import com.vungle.warren.Vungle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    static class Events implements VideoAdListener {
        final List<String> got = new ArrayList<>();
        @Override public void onADReady(String pid) { got.add("ready " + pid); }
        @Override public void onADClick(String pid) { got.add("click " + pid); }
        @Override public void onADFinish(String pid, boolean rewarded) { got.add("finish " + pid + " " + rewarded); }
        @Override public void onADFail(String error) { got.add("fail " + error); }
    }

    /**
     * Synchronized because the server's handler threads add reports while the test thread counts
     * and reads them.
     */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final Events events = new Events();
    private HttpServer server;
    private Activity activity;
    private IVideoEvent video;

    @Before
    public void setUp() throws Exception {
        // These classes keep static state across tests in one process, so every test starts from
        // the same blank state.
        UnityAds.reset();
        Vungle.reset();
        AdColony.reset();
        AdSettings.vungleReady = false;
        FallbackWidget.placementIds.clear();
        VideoAdManager.getInstance().destroy(null);
        // Port 0 takes a free port; the config's sdk host points here, so every report the SDK
        // sends lands in reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each entry is the path, one space, then the body; rewardedPlay splits it at that
            // first space.
            reports.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        // ConfigLoader registers the overlay's callbacks after a good config answer; no server answers here.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Danmaku());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot each for networks 3, 4 and 6.
        TestConfig.store(activity, TestConfig.slots("http://127.0.0.1:" + server.getAddress().getPort(), "3", "4", "6"));
        video = AdEventFactory.getInstance().createVideoAd(activity, events);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void rewardedPlayOnEachNetworkShowsThenHidesTheOverlay() throws Exception {
        // AdColony's ad names the advertised package; a click on its play reports it.
        AdColony.fillWith(activity, "com.adc");
        // The switch lasts only for the next AdColony show, so the click comes on slot-6's play
        // alone.
        AdColony.clickNextShow = true;
        for (String net : new String[] {"3", "4", "6"}) {
            String slot = "slot-" + net;
            video.load(activity, slot);
            TestConfig.idle();
            // Unity is ready only after makeReady, so slot-3 would not be ready without it.
            if (net.equals("3")) {
                UnityAds.makeReady("unit-3", null);
                TestConfig.idle();
            }
            assertTrue(slot, video.isReady(slot));
            video.show(activity, slot);
            // The overlay shows the advertised package where the network names one, else the slot.
            assertEquals(Collections.singleton(net.equals("6") ? "com.adc" : slot), playWatchingOverlay());
            // Zero children after the play: the overlay was shown and then removed.
            assertEquals(0, content().getChildCount());
            assertFalse(video.isReady(slot));
        }
        assertEquals(List.of("ready slot-3", "finish slot-3 true", "ready slot-4", "finish slot-4 true",
                "ready slot-6", "click slot-6", "finish slot-6 true"), events.got);
        // One impression report a play, with the network's report type ("5" is AdColony's), and the click's.
        awaitReports(4);
        Set<String> got = new LinkedHashSet<>();
        for (String report : reports) {
            JSONObject body = new JSONObject(report.substring(report.indexOf(' ') + 1));
            got.add(report.substring(0, report.indexOf(' ')) + " " + body.getString("type") + " " + body.getString("pid"));
        }
        // The click report carries the unit id, unit-6, where the impressions carry the slot id.
        assertEquals(Set.of("/at/impr 3 slot-3", "/at/impr 4 slot-4", "/at/impr 5 slot-6", "/at/click 5 unit-6"), got);
    }

    @Test
    public void skippedPlaysWithAClickAreNotRewardedNorOverlaid() {
        // Slots without admuing: no overlay.
        TestConfig.store(activity, TestConfig.slots("", "3", "4", "6").replace("\"admuing\":true", "\"admuing\":false"));
        for (String net : new String[] {"3", "4", "6"}) {
            video.load(activity, "slot-" + net);
        }
        UnityAds.makeReady("unit-3", null);
        TestConfig.idle();
        // Set after the loads and only for the next show, so each network's single play is clicked
        // and skipped.
        UnityAds.clickNextShow = UnityAds.skipNextShow = true;
        Vungle.clickNextShow = Vungle.skipNextShow = true;
        AdColony.clickNextShow = AdColony.skipNextShow = true;
        // Drops the ready events so only the plays' events are compared.
        events.got.clear();
        for (String net : new String[] {"3", "4", "6"}) {
            video.show(activity, "slot-" + net);
            assertTrue(playWatchingOverlay().isEmpty());
        }
        assertEquals(List.of("click slot-3", "finish slot-3 false", "click slot-4", "finish slot-4 false",
                "click slot-6", "finish slot-6 false"), events.got);
    }

    @Test
    public void failuresAndTheVungleInitPaths() throws Exception {
        // Show before ready only logs; an unknown slot and no fill reach onADFail.
        video.show(activity, "slot-6");
        video.load(activity, "nope");
        // Each network fails only its next request; later loads fill again.
        Vungle.failNext = 1;
        AdColony.failNext = 1;
        // Unity is never made ready in this step, so slot-3 adds no event.
        video.load(activity, "slot-3"); // UnityAdsInitializer runs once a process, so it runs here
        video.load(activity, "slot-4");
        video.load(activity, "slot-6");
        TestConfig.idle();
        assertEquals(List.of("fail 2003", "fail no fill", "fail 2001"), events.got);

        // AdSettings.vungleReady set but the SDK not up: the load waits for VungleInitListener, then is ready.
        events.got.clear();
        Vungle.reset();
        video.load(activity, "slot-4");
        TestConfig.idle();
        assertEquals(List.of("ready slot-4"), events.got);

        // Without a shell config Vungle fails "init error".
        events.got.clear();
        Vungle.reset();
        AdSlot slot = PlacementHelper.findPlacement(activity, "slot-4");
        forgetConfig();
        // The failure is asserted before any idle, so it comes without the main looper running.
        new VungleAdapter(slot, "unit-4", true, VideoAdManager.getInstance()).load(activity);
        assertEquals(List.of("fail init error"), events.got);
        // A Vungle init that fails (an empty app id) reaches the waiting load.
        TestConfig.store(activity, TestConfig.slots("", "4").replace("\"app-4\"", "\"\""));
        new VungleAdapter(slot, "unit-4", true, VideoAdManager.getInstance()).load(activity);
        TestConfig.idle();
        // Events are not cleared here, so the earlier "init error" is still first.
        assertEquals(List.of("fail init error", "fail empty app id"), events.got);

        // No Unity or Vungle key: Unity's SDK error is 2001, and AdSettings stays not ready: 2015.
        events.got.clear();
        UnityAds.reset();
        AdSettings.vungleReady = false;
        TestConfig.store(activity, TestConfig.slots("", "3", "4").replace("\"3\":\"game-1\",\"4\":\"app-4\",", ""));
        VideoAdManager.getInstance().destroy(activity);
        video.load(activity, "slot-3");
        video.load(activity, "slot-4");
        TestConfig.idle();
        // Vungle's 2015 comes before Unity's 2001 even though slot-3 is loaded first.
        assertEquals(List.of("fail 2015", "fail 2001"), events.got);
    }

    @Test
    public void overlayGoesOverTheResumedActivityAndLeavesOnDestroy() {
        // Removes any overlay left from earlier, so only this show's view is counted.
        Danmaku.hide();
        TestConfig.idle();
        video.load(activity, "slot-3");
        // The network's player activity comes to the front; the overlay goes over it.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        Danmaku.show(activity, "slot-3", "3", "com.game");
        TestConfig.idle();
        ViewGroup over = player.findViewById(android.R.id.content);
        assertEquals(0, content().getChildCount());
        assertTrue(over.getChildAt(0).isShown());
        assertEquals("com.game", ((TextView) over.getChildAt(0)).getText().toString());
        video.destroy(activity);
        TestConfig.idle();
        assertEquals(0, over.getChildCount());
    }

    @Test
    public void unityPackageNameIsStoredOnlyFromAnAppStoreId() throws Exception {
        // Points the web app file under this activity's cache dir, so the test can write it.
        SdkProperties.setCacheDirectory(activity.getCacheDir());
        File webApp = new File(SdkProperties.getLocalWebViewFile());
        Files.write(webApp.toPath(), "<html>web app</html>".getBytes(StandardCharsets.UTF_8));
        // The stored key is the file's MD5 as lowercase hex (16 bytes give 32 characters) followed
        // by the unit id.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(webApp.toPath()))) {
            md5.append(String.format("%02x", b));
        }
        // The text "null", an empty value, bad JSON, no _data and a _data without appStoreId must
        // each store nothing.
        for (String value : new String[] {"null", "", "{bad", "{\"x\":1}", "{\"_data\":{}}"}) {
            new PackageNameResolver("unit-3", activity).onReceiveValue(value);
        }
        assertTrue(FallbackWidget.placementIds.isEmpty());
        assertTrue(activity.getSharedPreferences("pcks", 0).getAll().isEmpty());

        new PackageNameResolver("unit-3", activity).onReceiveValue("{\"_data\":{\"appStoreId\":\"com.game\"}}");
        assertEquals("com.game", FallbackWidget.placementIds.get("unit-3"));
        assertEquals("com.game", activity.getSharedPreferences("pcks", 0).getString(md5 + "unit-3", null));
    }

    @Test
    public void adColonyCacheFileReadersTakeTheFirstFormFound() throws Exception {
        // The stub AdColony writes its data to this same path, and both readers read it.
        File file = new File(activity.getFilesDir(), "adc3/data/422de421e0f4e019426b9abfd780746bc40740eb");
        // With no file, both readers give an empty string.
        assertEquals("", RewardedInterstitialAd.readProductId(activity));
        assertEquals("", PackageNameReader.readPackageName(activity));
        file.getParentFile().mkdirs();
        // The fourth case gives 444, so the JSON form wins over an earlier query form; an
        // unterminated value or one with no "&" after it gives "".
        String[][] cases = {
            {"{\"ad\":{\"product_id\":\"111\",\"x\":1}}", "111"},
            {"u=a%26product_id%3D222%26b", "222"},
            {"u?a=1&product_id=333&b=2", "333"},
            {"product_id=1&\n{\"product_id\":\"444\"}", "444"},
            {"{\"product_id\":\"555", ""},
            {"u?product_id=666", ""},
            {"no id here", ""},
        };
        for (String[] c : cases) {
            Files.write(file.toPath(), c[0].getBytes(StandardCharsets.UTF_8));
            assertEquals(c[0], c[1], RewardedInterstitialAd.readProductId(activity));
            assertEquals(c[0], c[1], PackageNameReader.readPackageName(activity));
        }
    }

    /** Runs the main looper a task at a time (a play, the overlay's show, its hide); returns the texts the overlay showed. */
    private Set<String> playWatchingOverlay() {
        Set<String> seen = new LinkedHashSet<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One task at a time, so a view that is added and removed within one drain is still seen.
        while (!looper.isIdle()) {
            looper.runOneTask();
            for (int i = 0; i < content().getChildCount(); i++) {
                seen.add(((TextView) content().getChildAt(i)).getText().toString());
            }
        }
        return seen;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private void awaitReports(int n) throws InterruptedException {
        // Waits up to 100 times 50 ms, 5 seconds in all, for n reports.
        for (int i = 0; i < 100 && reports.size() < n; i++) {
            Thread.sleep(50);
        }
        // The extra wait lets a late extra report arrive, so too many reports fail the count.
        Thread.sleep(100);
        assertEquals(reports.toString(), n, reports.size());
    }

    /** A process with no stored config: AdConfigHelper keeps the parsed copy in a static. */
    private void forgetConfig() throws Exception {
        // Deleting the file alone would leave the parsed copy in place.
        new File(activity.getFilesDir(), "shell_config.json").delete();
        Field settings = AdConfigHelper.class.getDeclaredField("settings");
        settings.setAccessible(true);
        // A static field, so the instance argument is null.
        settings.set(null, null);
    }
}
