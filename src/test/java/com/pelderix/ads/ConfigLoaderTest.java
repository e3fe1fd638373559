package com.pelderix.ads;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aiming.mdt.sdk.Callback;
import com.aiming.mdt.sdk.shell.AdConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static class Result implements Callback {
        final List<String> got = new ArrayList<>();
        @Override public void onSuccess() { got.add("ok"); }
        @Override public void onError(String code) { got.add(code); }
    }

    /** A fresh process: the singletons' fields back to their start values. */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void initOutcomesReachTheCallback() throws Exception {
        // lastRequestTime 0 and initPending true, so the first init runs as it would in a new
        // process.
        ConfigLoader loader = ConfigLoader.getInstance();
        set(ConfigLoader.class, loader, "lastRequestTime", 0L);
        set(ConfigLoader.class, loader, "initPending", true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        Result result = new Result();

        // No active network: the first call ends with 1004.
        shadowOf(cm).setActiveNetworkInfo(null);
        loader.init(app, "key", result);
        shadowOf(cm).setActiveNetworkInfo(net);
        // A log.txt file in the files dir turns the logger on for later inits.
        assertTrue(new File(app.getFilesDir(), "log.txt").createNewFile());
        loader.init(app, "key", result);
        loader.init(app, "key", result);
        // Results are posted, so nothing arrives until the looper runs.
        assertEquals(List.of(), result.got);
        TestConfig.idle();

        // One result per call, in call order.
        assertEquals(List.of("1004", "1001", "1008"), result.got);
        assertEquals(List.of("disable logger", "enable logger", "enable logger"), ShadowLog.getLogs().stream()
                .map(l -> l.msg).filter(m -> m.endsWith(" logger")).collect(Collectors.toList()));
    }

    /** The good answer's path, which no server here can reach, from setupShellConfig on. */
    @Test
    public void goodAnswerPathEndsInOnSuccess() throws Exception {
        TestConfig.store(app, TestConfig.slots("", "1"));
        Result result = new Result();
        // Private, so call it through reflection.
        Method setup = ConfigLoader.class.getDeclaredMethod("setupShellConfig", Context.class, Callback.class);
        setup.setAccessible(true);
        setup.invoke(ConfigLoader.getInstance(), app, result);
        TestConfig.idle();

        assertEquals(List.of("ok"), result.got);
        assertTrue(ConfigLoader.initialized);
        // A good answer also stores the SDK version string in the "core" prefs.
        assertEquals("127", app.getSharedPreferences("core", 0).getString("sdk_version", null));
    }

    @Test
    public void storedConfigKeepsGoodBodiesAcrossRestart() throws Exception {
        TestConfig.store(app, "{\"headers\":{\"3\":\"game\"},\"hosts\":{\"sdk\":\"http://h\"},\"placements\":[{\"id\":\"s1\","
                + "\"admuing\":true,\"adMark\":0,\"maxImpr\":3,\"imprInterval\":60,\"clicks\":[2],\"networks\":"
                + "[{\"tag\":\"1\",\"name\":\"ca-unit\",\"weight\":5},{\"tag\":\"2\",\"name\":\"fb-unit\"}]}]}");
        // A body that fails to parse returns false and keeps the stored config.
        assertFalse(AdConfigHelper.refreshConfig(app, "not json".getBytes()));
        assertFalse(AdConfigHelper.refreshConfig(app, "{\"placements\":[1]}".getBytes()));
        assertNotNull(AdConfigHelper.getPById("s1"));
        set(AdConfigHelper.class, null, "settings", null);

        // With the cache cleared, this reads the stored config back, as after a restart.
        ShellConfig config = AdConfigHelper.getShellConfig(app);
        // The stored config has no "vpn" key, so the VPN is not allowed.
        assertFalse(config.isVpnAllowed());
        assertEquals(Map.of("3", "game"), config.getAppKeys());
        assertEquals("http://h", AdConfigHelper.getHost(app, HostType.sdk));
        AdSlot slot = AdConfigHelper.getPById("s1");
        // A slot is found by its id or by any network's name, and always as the same object.
        assertSame(slot, AdConfigHelper.getPById("fb-unit"));
        assertSame(slot, PlacementHelper.findPlacement(app, "ca-unit"));
        assertNull(AdConfigHelper.getPById("nope"));
        assertNull(PlacementHelper.findPlacement(app, "nope"));
        assertEquals(List.of(true, 0, 3, 60, true, false), List.of(slot.isAdmuing(), slot.getAdMark(),
                slot.getMaxImpr(), slot.getImprInterval(), slot.isClickAllowed(2), slot.isClickAllowed(3)));
        Placement admob = slot.getPlacements().get("1");
        // A network without a weight gets 1.
        assertEquals(List.of("1", "ca-unit", 5, 1), List.of(admob.getTag(), admob.getName(), admob.getWeight(),
                slot.getPlacements().get("2").getWeight()));
    }

    @Test
    public void entriesArePickedByWeight() {
        TestConfig.store(app, "{\"placements\":[{\"id\":\"w\",\"networks\":[{\"tag\":\"1\",\"weight\":0},"
                + "{\"tag\":\"2\",\"weight\":1}]},{\"id\":\"e\"}]}");
        AdSlot slot = PlacementHelper.findPlacement(app, "w");
        // A weight of 0 is never picked, across 20 tries.
        for (int i = 0; i < 20; i++) {
            assertEquals("2", PlacementHelper.pickPlacement(app, slot).getTag());
        }
        // A slot with no networks gives null.
        assertNull(PlacementHelper.pickPlacement(app, PlacementHelper.findPlacement(app, "e")));
        Map<Placement, Integer> weights = new HashMap<>();
        slot.getPlacements().values().forEach(p -> weights.put(p, p.getWeight()));
        assertEquals(List.of("2", "1"), ConfigStore.pickWeightedList(weights).stream()
                .map(Placement::getTag).collect(Collectors.toList()));
        // pickWeightedList empties the map it is given, so pass it a copy if the weights are
        // needed afterwards.
        assertTrue(weights.isEmpty());
    }
}
