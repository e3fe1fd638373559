package com.pelderix.ads;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.util.DeviceStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Vpn shadow replaces DeviceStatus.isVpnUsed; instrumentedPackages lets Robolectric apply it
 * to that package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CampaignTest.Vpn.class, instrumentedPackages = "com.aiming.mdt.sdk.util")
public class CampaignTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Whether a VPN is up, which the host's interfaces can't be made to show. */
    @Implements(DeviceStatus.class)
    public static class Vpn {
        /**
         * Static, so it outlives a test; loadAdOutcomes sets it back to false when it ends.
         */
        static boolean up;
        @Implementation public static boolean isVpnUsed() { return up; }
    }

    public static class Bean {
        /**
         * Read by TemplateFormatter straight from the field, since no getter exists.
         */
        private final Object hidden = "F";
        public String getName() { return "N"; }
        public String getBoom() { throw new IllegalStateException(); }
    }

    private List<String> load(String config) throws Exception {
        // With null, the config stored by an earlier call stays in use.
        if (config != null) TestConfig.store(app, config);
        PlacementInfo info = new PlacementInfo();
        info.setPlacementId("s");
        // The listener may fire on another thread.
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        CampaignLoader.getInstance().loadAd(app, info, new CampaignStore.CampaignListener() {
            @Override public void onAdLoaded(AdData data) { got.add("loaded"); }
            @Override public void onAdFailed(String message) { got.add(message); }
        });
        // Polls for at most 100 × 50 ms; on timeout the list comes back empty and the equality
        // check fails.
        for (int i = 0; i < 100 && got.isEmpty(); i++) Thread.sleep(50);
        return got;
    }

    private static String config(boolean vpn, String host, int maxImpr) {
        return "{\"vpn\":" + vpn + ",\"hosts\":{\"sdk\":\"" + host + "\"},\"placements\":[{\"id\":\"s\",\"maxImpr\":"
                + maxImpr + ",\"networks\":[{\"tag\":\"0\",\"name\":\"own\"}]}]}";
    }

    @Test
    public void loadAdOutcomes() throws Exception {
        // Clear the cached settings so the first load finds no config at all.
        Field cache = AdConfigHelper.class.getDeclaredField("settings");
        cache.setAccessible(true);
        cache.set(null, null);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        SharedPreferences counts = app.getSharedPreferences("c_cache", 0);
        // An impression-count entry for placement "s"; maxImpr decides below whether it survives.
        counts.edit().putString("19990101_s_1", "{}").commit();

        // The checks run in this order: config present, VPN allowed, network up, host set, then
        // the campaign request.
        assertEquals(List.of("empty init info"), load(null));
        Vpn.up = true;
        assertEquals(List.of("vpn not allowed"), load(config(false, "", 0)));
        Vpn.up = false;
        shadowOf(cm).setActiveNetworkInfo(null);
        // No config is passed, so the stored config with an empty host remains; the missing
        // network is reported first.
        assertEquals(List.of("network unavailable"), load(null));
        shadowOf(cm).setActiveNetworkInfo(net);
        assertEquals(List.of("empty host"), load(null));
        Vpn.up = true;
        // With the VPN allowed the load gets past every check; maxImpr 0 leaves the count entry
        // alone.
        assertEquals(List.of("empty campaign"), load(config(true, "http://127.0.0.1:1", 0)));
        assertTrue(counts.contains("19990101_s_1"));
        // A positive maxImpr clears the entry.
        assertEquals(List.of("empty campaign"), load(config(true, "http://127.0.0.1:1", 3)));
        assertFalse(counts.contains("19990101_s_1"));
        Vpn.up = false;
    }

    @Test
    public void campaignsParseAndCacheRoundTrip() throws Exception {
        String first = "{\"campaign_id\":\"c1\",\"ad_id\":\"a1\",\"title\":\"T\",\"description\":\"D\",\"ad_url\":\"u\","
                + "\"icon_url\":\"i\",\"cid\":\"7\",\"sc\":2,\"video_url\":\"v\",\"play_url\":\"p\",\"app_id\":\"com.x\","
                + "\"is_webview\":true,\"mainimg_url\":\"m\",\"resource_md5\":\"r\",\"google_store_id\":\"g\",\"rating\":4.5,"
                + "\"ad_type\":\"t\",\"action\":1,\"expire_at\":99,\"cache_video\":true,\"apk_url\":\"k\","
                + "\"imptrackers\":[\"i1\",\"\",\"i2\"],\"clktrackers\":[\"\",\"k1\"]}";
        String body = "{\"placement_conf_type\":\"x\",\"placement_conf_allow_skip_seconds\":5,\"campaigns\":["
                + first + ",{\"campaign_id\":\"c2\"}]}";
        CampaignLoader loader = CampaignLoader.getInstance();
        CampaignResponse parsed = loader.parseCampaigns(body);
        AdData a = parsed.getCampaigns().get(0), b = parsed.getCampaigns().get(1);

        // The name holds the whole campaign object as JSONObject serializes it.
        assertEquals(new JSONObject(first).toString(), a.getName());
        assertEquals(List.of("c1", "T", "D", "u", "i", "7", 2, "v", "p", "com.x", true, "m", 99L, List.of("i1", "i2")),
                List.of(a.getCampaignId(), a.getTitle(), a.getDescription(), a.getAdUrl(), a.getIconUrl(), a.getCid(),
                        a.getSc(), a.getVideoUrl(), a.getPlayUrl(), a.getPackageName(), a.isWebview(),
                        a.getMainImgUrl(), a.getExpireAt(), a.getImpTrackers()));
        // Empty strings are dropped from the tracker lists.
        for (String part : new String[]{"'adId':'a1'", "'cacheVideo':true", "'resourceMd5':'r'", "'googlePlayId':'g'",
                "'rating':4.5", "'apk_url':'k'", "'adType':'t'", "'clktrackers':[\"k1\"], 'action':1"}) {
            assertTrue(part, a.toString().contains(part));
        }
        // A campaign with only an id gets an empty title, NaN rating, false flags and empty lists.
        for (String part : new String[]{"'title':''", "'rating':NaN", "'cacheVideo':false", "'imptrackers':[]"}) {
            assertTrue(part, b.toString().contains(part));
        }
        assertTrue(parsed.toString().startsWith("{'placementConfType':'x', 'placementConfAllowSkipSeconds':5, "
                + "'campaigns':[{'campaignId':'c1'"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body.getBytes("UTF-8"));
        // The cache keeps the raw body under "p1"; reading it back gives the first campaign.
        loader.saveCampaigns(app, "p1", out);
        assertEquals("c1", loader.getCachedCampaign(app, "p1").getCampaignId());
        loader.deleteCampaigns(app, "p1");
        assertNull(loader.getCachedCampaign(app, "p1"));
    }

    @Test
    public void reportBuildersGiveTheirText() throws Exception {
        ClickReport report = new ClickReport();
        report.setIsVpn(1);
        // Quote, newline, tab, backslash and carriage return must survive toString() as valid
        // JSON.
        report.setErrorInfo("bad \"x\"\nline\t\\end\r");
        for (String uri : new String[]{"http://a", "http://b"}) {
            UriPayload nav = new UriPayload();
            nav.setUri(uri);
            // The extras are a raw JSON fragment inside the nav object, so "code" comes back as
            // the number 302.
            nav.setExtras("\"code\":302");
            report.getNavs().add(nav);
        }
        JSONObject json = new JSONObject(report.toString());
        // isvpn is written as the string "1"; an unset app_id comes out as "".
        assertEquals(List.of("1", "bad \"x\"\nline\t\\end\r", ""),
                List.of(json.get("isvpn"), json.get("errorInfo"), json.get("app_id")));
        JSONArray navs = json.getJSONArray("navs");
        assertEquals(2, navs.length());
        assertEquals("http://b", navs.getJSONObject(1).getString("uri"));
        assertEquals(302, navs.getJSONObject(0).getInt("code"));

        TrackingCookie cookie = new TrackingCookie();
        cookie.id = 3;
        cookie.campaignId = "9";
        cookie.domain = "d";
        cookie.path = "/";
        cookie.paramName = "n";
        cookie.paramValue = "v";
        // campaign_id is printed without quotes.
        assertEquals("{'id':3, 'campaign_id':9, 'domain':'d', 'path':'/', 'pname':'n', 'pvalue':'v'}", cookie.toString());

        DeviceInfo device = new DeviceInfo(app);
        assertEquals(List.of("android", "normal"), List.of(device.platform, device.screenSize));
        String uuid = ConfigStore.getInstance(app).getUuid(app);
        // The second call must return the uuid the first one created.
        assertEquals(uuid, ConfigStore.getInstance(app).getUuid(app));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> HashHelper.buildDigestKey(1L, "dev", "app"));
    }

    @Test
    public void templatesFillFromMapBeanAndField() {
        // Matches a {name} holding no braces; dots in the name walk into the value.
        Pattern names = Pattern.compile("[{]([^{}]+)[}]");
        Map<String, Object> values = Map.of("user", new Bean(), "n", "$1");
        // Unresolved names ({user.none}, {x}) stay as written; "$1" goes in as literal text, not
        // as a group reference.
        assertEquals("N-F-$1-{user.none}-{x}",
                TemplateFormatter.fillPlaceholders(names, "{user.name}-{user.hidden}-{n}-{user.none}-{x}", values));
        // A null map leaves the text unchanged.
        assertEquals("t {a}", TemplateFormatter.fillPlaceholders(names, "t {a}", null));
        assertEquals("plain", TemplateFormatter.fillPlaceholders(names, "plain", values));
        // A getter that throws is wrapped in a RuntimeException with this fixed message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> TemplateFormatter.resolveValue(new Bean(), "boom"));
        assertEquals("get param value error", e.getMessage());
    }
}
