package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.applovin.sdk.AppLovinSdk;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.sun.net.httpserver.Headers;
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
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Click, attribution, impression and load-result reports, read at a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    /**
     * Request line (method and URI), headers and body of one request the server received.
     */
    record Req(String line, Headers headers, String body) {}

    private final BlockingQueue<Req> got = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String host;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().toString();
            got.add(new Req(ex.getRequestMethod() + " " + path, ex.getRequestHeaders(),
                    new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            // Paths holding /s404 or /s500 get that status, all others 200; the body is always
            // "answer <code>".
            int code = path.contains("/s404") ? 404 : path.contains("/s500") ? 500 : 200;
            byte[] out = ("answer " + code).getBytes(UTF_8);
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Port 0 lets the system choose; the config points every host at this server.
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        ctx = RuntimeEnvironment.getApplication();
        TestConfig.store(ctx, TestConfig.slots(host, "3"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The Unity cache directory is static; clearing it keeps it from reaching other tests.
        SdkProperties.setCacheDirectory(null);
    }

    private Req next() throws InterruptedException {
        // Reports are sent off the test thread, so each one is waited for, up to 5 s.
        Req r = got.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing arrived", r);
        return r;
    }

    private void assertNothingMore() throws InterruptedException {
        // Absence can only be shown by waiting: 300 ms with nothing arriving.
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
    }

    /** The next n reports as "path type package pid", sorted (they go out in parallel). */
    private List<String> reports(int n) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Req r = next();
            JSONObject j = new JSONObject(r.body());
            // substring(5) drops "POST ": "POST /at/click" becomes "/at/click".
            out.add(r.line().substring(5) + " " + j.get("type") + " " + j.get("package") + " " + j.get("pid"));
        }
        out.sort(null);
        return out;
    }

    private static long logs(String prefix) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    private static void awaitLog(String prefix) throws InterruptedException {
        for (int i = 0; i < 100 && logs(prefix) == 0; i++) Thread.sleep(50);
        assertTrue(prefix, logs(prefix) > 0);
    }

    @Test
    public void eachNetworksReportsCarryThePackageItsSdkHolds() throws Exception {
        UnityAds.reset();
        Vungle.reset();
        AdColony.reset();
        AppLovinSdk.reset();
        com.facebook.ads.AdView.reset();
        // Shared static state in the fakes and managers is reset so earlier tests cannot change
        // which reports go out.
        AdSettings.vungleReady = false;
        FallbackWidget.placementIds.clear();
        VideoAdManager.getInstance().destroy(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestConfig.store(ctx, TestConfig.slots(host, "2", "3", "4", "6", "7"));
        AdEventFactory factory = AdEventFactory.getInstance();

        // A Facebook banner whose ad holds no store link: its click reports nothing
        IBannerEvent banner = factory.createBannerAd(new RelativeLayout(activity), "slot-2", new BannerAdTest.Events());
        banner.loadAndShow(activity, 320, 50);
        TestConfig.idle();
        com.facebook.ads.AdView.clickLast();
        TestConfig.idle();
        // No store link means no package: nothing is sent, and one "empty packagename" line is
        // logged.
        assertNothingMore();
        assertEquals(1, logs("empty packagename"));

        // Each network's SDK holds the advertised app of the ads it serves from now on
        com.facebook.ads.AdView.storeLink = "market://details?id=com.fb";
        Vungle.appStoreId = "com.v";
        AdColony.fillWith(activity, "com.c");
        AppLovinSdk.storeLink = "market://details?id=com.al";
        banner.loadAndShow(activity, 320, 50);
        TestConfig.idle();
        com.facebook.ads.AdView.clickLast();
        TestConfig.idle();

        IVideoEvent video = factory.createVideoAd(activity, new VideoAdTest.Events());
        for (String net : new String[] {"3", "4", "6"}) {
            video.load(activity, "slot-" + net);
            TestConfig.idle();
            if (net.equals("3")) {
                // The Unity fake only gets ready when told, after the load has asked for it.
                UnityAds.makeReady("unit-3", "com.u");
                TestConfig.idle();
            }
            UnityAds.clickNextShow = Vungle.clickNextShow = AdColony.clickNextShow = true;
            video.show(activity, "slot-" + net);
            TestConfig.idle();
        }

        IInterstitialEvent interstitial = factory.createInterstitialAd(activity, "slot-7", new InterstitialAdTest.Events());
        interstitial.load();
        TestConfig.idle();
        AppLovinSdk.clickNextShow = true;
        interstitial.show(activity);
        TestConfig.idle();
        // Unity's package is reported once; the cast event reports the id, then the Unity package
        UnityAds.makeReady("k1", "com.k");
        TestConfig.idle();
        AdEventReporter rep = AdEventReporter.getInstance();
        rep.handleAction(ctx, "3", "unit-3", false);
        rep.handleAction(ctx, "cast", "k1", true);

        // The report type is not always the tag: AdColony's tag 6 reports type 5, AppLovin's 7
        // reports type 6. Clicks carry the unit name, impressions the placement id.
        assertEquals(List.of("/at/click 100 k1 ", "/at/click 2 com.fb unit-2", "/at/click 3 com.k k1",
                "/at/click 3 com.u unit-3", "/at/click 4 com.v unit-4", "/at/click 5 com.c unit-6",
                "/at/click 6 com.al unit-7", "/at/impr 3 com.u slot-3", "/at/impr 4 com.v slot-4",
                "/at/impr 5 com.c slot-6", "/at/impr 6 com.al slot-7"), reports(11));
        assertNothingMore();

        // wrong argument types are caught and logged
        rep.handleAction(ctx, "6", 5);
        rep.notifyEvent(ctx, "6", 5);
        assertEquals(1, logs("onADClick error"));
        assertEquals(1, logs("onADReady error"));
    }

    @Test
    public void httpHelperAnswersByStatusWithHeadersByCode() throws Exception {
        List<JSONObject> ok = new ArrayList<>(), err = new ArrayList<>();
        HttpHelper.ResponseListener l = new HttpHelper.ResponseListener() {
            @Override public void onSuccess(JSONObject json) { ok.add(json); }
            @Override public void onError(JSONObject error) { err.add(error); }
        };
        // Payload type 2 adds the Client-SDK header and the token becomes Authorization.
        HttpHelper.get(host + "/g?a=1", l, new AdPayload(2, "sdk-9"), "tok");
        Req r = next();
        assertEquals("GET /g?a=1", r.line());
        assertEquals("sdk-9", r.headers().getFirst("Client-SDK"));
        assertEquals("tok", r.headers().getFirst("Authorization"));
        assertEquals(host + "/g?a=1", ok.get(0).getJSONObject("req").getString("url"));
        assertEquals("answer 200", ok.get(0).getJSONObject("resp").getString("content"));

        // A null payload sends no Client-SDK header. A 404 goes to onError with the reason phrase
        // as content, not the body.
        HttpHelper.get(host + "/s404", l, null, null);
        assertNull(next().headers().getFirst("Client-SDK"));
        assertEquals("Not Found", err.get(0).getJSONObject("resp").getString("content"));

        // Code 0 sends JSON, 1 form-encoded, 2 octet-stream; any other code, 9 here, falls back to
        // JSON.
        String[] types = {"application/json", "application/x-www-form-urlencoded", "application/octet-stream", "application/json"};
        int[] codes = {0, 1, 2, 9};
        for (int i = 0; i < 4; i++) {
            HttpHelper.post(host + "/p", codes[i], "body" + i, l, new AdPayload(1, "sdk-9"), "tok");
            r = next();
            assertEquals(types[i], r.headers().getFirst("Content-Type"));
            assertEquals("body" + i, r.body());
            // Payload type 1 adds neither header.
            assertNull(r.headers().getFirst("Client-SDK"));
            assertNull(r.headers().getFirst("Authorization"));
        }
        assertEquals("body3", ok.get(4).getJSONObject("req").getString("content"));

        // An empty token adds no Authorization header.
        HttpHelper.post(host + "/s500/session", 0, "{}", l, new AdPayload(2, "sdk-9"), "");
        r = next();
        assertEquals("sdk-9", r.headers().getFirst("Client-SDK"));
        assertNull(r.headers().getFirst("Authorization"));
        // Here a 500 goes to onSuccess only with payload type 2 on the session path. Type 1 there,
        // or type 2 on another path, go to onError.
        assertEquals("answer 500", ok.get(5).getJSONObject("resp").getString("content"));
        HttpHelper.post(host + "/s500/session", 0, "{}", l, new AdPayload(1, "sdk-9"), null);
        HttpHelper.post(host + "/s500/other", 0, "{}", l, new AdPayload(2, "sdk-9"), null);
        next();
        next();
        // "nohost" has no protocol: no request is made, onError gets a "request error". Totals: ok
        // holds the GET, four posts and one 500; err holds the 404, two 500s and both "nohost"
        // calls.
        HttpHelper.post("nohost", 0, "{}", l, null, null);
        HttpHelper.get("nohost", l, null, null);
        assertEquals(6, ok.size());
        assertEquals(5, err.size());
        assertEquals(List.of("Internal Server Error", "Internal Server Error"),
                List.of(err.get(1).getJSONObject("resp").getString("content"), err.get(2).getJSONObject("resp").getString("content")));
        assertEquals("no protocol: nohost", err.get(4).getString("request error"));

        // A failed attribution report only logs "at error: ", with the 500's report.
        TestConfig.store(ctx, TestConfig.slots(host + "/s500", "3"));
        AttributionTracker.reportEvent(ctx, new JSONObject(), "/at/impr", "com.p", "3", "slot-3");
        assertEquals("POST /s500/at/impr", next().line());
        awaitLog("at error: {\"req\":");
        assertNothingMore();
    }

    @Test
    public void impressionTrackersGoOutOncePerCampaignAndCountsCapTheCids() throws Exception {
        AdData ad = new AdData();
        ad.setCampaignId("77");
        ad.setImpTrackers(new ArrayList<>(List.of(host + "/imp1", host + "/imp2")));
        ImpressionManager im = ImpressionManager.getInstance();
        im.showCampaign(ctx, ad, "p1");
        im.showCampaign(ctx, ad, "p1");
        // The second call for the same campaign sends nothing again, and a null ad is ignored:
        // only two tracker hits arrive.
        im.showCampaign(ctx, null, "p1");
        List<String> lines = new ArrayList<>(List.of(next().line(), next().line()));
        lines.sort(null);
        assertEquals(List.of("GET /imp1", "GET /imp2"), lines);

        SharedPreferences c = ctx.getSharedPreferences("c_cache", 0);
        // Counts are kept in "c_cache" under day_placement_cid, with the day as yyyyMMdd.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        JSONObject count = new JSONObject(c.getString(day + "_p1_77", ""));
        assertEquals(1, count.getInt("impr_count"));
        assertEquals("77", count.getString("cid"));

        long now = System.currentTimeMillis();
        // Cid 5 shown just now, cid 6 two hours earlier (7,200,000 ms), plus an entry from another
        // day.
        c.edit().putString(day + "_p2_5", "{\"cid\":5,\"impr_count\":1,\"last_impr\":" + now + "}")
                .putString(day + "_p2_6", "{\"cid\":6,\"impr_count\":1,\"last_impr\":" + (now - 7200_000) + "}")
                .putString("20000101_p1_9", "{\"cid\":9,\"impr_count\":9}").commit();
        CampaignLoader loader = CampaignLoader.getInstance();
        // at the max: capped; under it: capped only within the interval
        assertEquals("[77]", loader.getImpressionCids(ctx, slot("p1", 1, 0)).toString());
        assertEquals("[]", loader.getImpressionCids(ctx, slot("p1", 2, 0)).toString());
        assertEquals("[5]", loader.getImpressionCids(ctx, slot("p2", 2, 3600)).toString());
        // Reading the counts removes entries from other days.
        assertFalse(c.contains("20000101_p1_9"));
        assertNothingMore();
    }

    private static AdSlot slot(String id, int maxImpr, int interval) throws Exception {
        return new AdSlot(new JSONObject().put("id", id).put("maxImpr", maxImpr).put("imprInterval", interval));
    }

    @Test
    public void loadResultEndsInTheLogAndEarlyExitsReturnQuietly() throws Exception {
        TestConfig.settlePool();
        PlacementInfo info = new PlacementInfo();
        info.setPlacementId("slot-3");
        PlacementHelper.callLoadResult(ctx, info, "3", "1");
        awaitLog("callLR error :");
        // the request body needs Codec's blanked key: the chain ends there, in the log
        Throwable t = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("callLR error")).findFirst().get().throwable;
        // The failure is told apart by the class in the stack trace, not by the message.
        assertTrue(Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().endsWith(".Codec")));

        // An empty host makes the call return early with one "empty host" line.
        TestConfig.store(ctx, TestConfig.slots("", "3"));
        PlacementHelper.callLoadResult(ctx, info, "3", "1");
        assertEquals(1, logs("empty host"));

        // No active network: another early return, logged as "network unavailable".
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PlacementHelper.callLoadResult(ctx, info, "3", "1");
        assertEquals(1, logs("network unavailable"));

        // The static settings and the stored file are both cleared, so no init info can be found.
        Field settings = AdConfigHelper.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, null);
        new File(ctx.getFilesDir(), "shell_config.json").delete();
        PlacementHelper.callLoadResult(ctx, info, "3", "1");
        assertEquals(1, logs("initinfo is null return"));
        // Only the first call got as far as the request: the early returns log no "callLR error".
        assertEquals(1, logs("callLR error"));
        assertNothingMore();
    }
}
