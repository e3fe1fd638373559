package com.pelderix.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each test builds a fresh activity; the factory and configuration come through TestConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    /** A host that never resolves: the requests end before it on Codec's blanked key. */
    private static final String HOST = "http://sdk.invalid";
    private Activity activity;

    static class Events implements BannerAdListener {
        final List<String> got = new ArrayList<>();
        @Override public void onADReady() { got.add("ready"); }
        @Override public void onADClick() { got.add("click"); }
        @Override public void onADFail(String code) { got.add("fail " + code); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot per tag (1, 2, 8, 3), each reachable as "slot-" + tag.
        TestConfig.store(activity, TestConfig.slots(HOST, "1", "2", "8", "3"));
        // The network classes keep their failure flags statically, so set them back before each
        // test.
        com.google.android.gms.ads.AdView.failNext = 0;
        com.facebook.ads.AdView.reset();
        MoPubView.reset();
    }

    @Test
    public void eachNetworkBannerLoadsAtBothSizesClicksAndIsDestroyed() throws InterruptedException {
        TestConfig.settlePool();
        Object[][] nets = {{"1", AdMobBannerView.class, (Runnable) com.google.android.gms.ads.AdView::clickLast},
                {"2", BannerAd.class, (Runnable) com.facebook.ads.AdView::clickLast},
                {"8", MoPubBannerAd.class, (Runnable) MoPubView::clickLast}};
        for (Object[] net : nets) {
            RelativeLayout container = new RelativeLayout(activity);
            Events events = new Events();
            IBannerEvent banner = AdEventFactory.getInstance().createBannerAd(container, "slot-" + net[0], events);
            assertEquals(net[1], banner.getClass());
            // The second load at height 100 replaces the first view, so the container still holds
            // exactly one child.
            banner.loadAndShow(activity, 320, 50);
            TestConfig.idle();
            ((Runnable) net[2]).run();
            TestConfig.idle();
            banner.loadAndShow(activity, 320, 100);
            TestConfig.idle();
            assertEquals(net[0] + "", List.of("ready", "click", "ready"), events.got);
            assertEquals(1, container.getChildCount());
            // After destroy, a click must not reach the listener: the count stays at 3.
            banner.destroy();
            ((Runnable) net[2]).run();
            TestConfig.idle();
            assertEquals(3, events.got.size());
        }
        // Facebook's click reached AdEventReporter.handleAction, whose "2" branch finds no package.
        assertEquals(1, logs("empty packagename"));
        // Each load reported stages 1, 4 and 2 through callLoadResult to CampaignLoader.sendLoadResult, whose
        // RequestTask ends on Codec's blanked key.
        assertEquals(18, logs("callLR placement : PlacementInfo{placementId=slot-"));
        // 18 = 3 networks × 2 loads × 3 stages; 9 = 3 networks × 3 stages for the height-100 load.
        assertEquals(9, logs("height=100}"));
        // The error reports arrive on other threads, so poll for all 18.
        waitFor(() -> logs("callLR error") == 18);
    }

    @Test
    public void ownBannerForOtherTagsEndsOnTheCampaignRequestsErrorPath() throws InterruptedException {
        TestConfig.settlePool();
        RelativeLayout container = new RelativeLayout(activity);
        Events events = new Events();
        IBannerEvent banner = AdEventFactory.getInstance().createBannerAd(container, "slot-3", events);
        assertEquals(BannerAdView.class, banner.getClass());
        banner.loadAndShow(activity, 320, 50);
        // The failure comes back off the test thread; poll instead of idling once.
        waitFor(() -> !events.got.isEmpty());
        assertEquals(List.of("fail 2001"), events.got);
        assertEquals(1, logs("cl error:"));
        assertEquals(1, logs("adt status : empty campaign"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failuresReachTheListenerWithTheCodesOwnCodes() {
        Events events = new Events();
        ViewGroup frame = new FrameLayout(activity);
        AdSlot slot = PlacementHelper.findPlacement(activity, "slot-2");
        // Unknown slot: 2003 and no banner.
        assertNull(AdEventFactory.getInstance().createBannerAd(frame, "nope", events));
        // No container: 2011 (the factory needs one; the units take null).
        new BannerAd(null, slot, "unit-2", events).loadAndShow(activity, 320, 50);
        // Each unit reports 2011 itself when given a null container.
        new MoPubBannerAd(null, slot, "unit-8", events).loadAndShow(activity, 320, 50);
        new BannerAdView(null, slot, events).loadAndShow(activity, 320, 50);
        // Building the view throws (its layout params are not RelativeLayout's, a zero width, or a size AdMob
        // lacks): 2004 on each try, and the failed view leaves the container.
        for (String tag : new String[]{"1", "8"}) {
            // Two tags × two tries give four of the 2004 failures; the zero width and 300 × 250
            // below give the other two.
            IBannerEvent banner = AdEventFactory.getInstance().createBannerAd(frame, "slot-" + tag, events);
            banner.loadAndShow(activity, 320, 50);
            banner.loadAndShow(activity, 320, 50);
        }
        assertEquals(0, frame.getChildCount());
        AdEventFactory.getInstance().createBannerAd(new RelativeLayout(activity), "slot-8", events).loadAndShow(activity, 0, 50);
        AdEventFactory.getInstance().createBannerAd(new RelativeLayout(activity), "slot-1", events).loadAndShow(activity, 300, 250);
        // A network failure: 2001.
        com.google.android.gms.ads.AdView.failNext = 1;
        com.facebook.ads.AdView.failNext = 1;
        MoPubView.failNext = 1;
        for (String tag : new String[]{"1", "2", "8"}) {
            AdEventFactory.getInstance().createBannerAd(new RelativeLayout(activity), "slot-" + tag, events).loadAndShow(activity, 320, 50);
        }
        TestConfig.idle();
        // 1 + 3 + 6 + 3 = 13 failures, in call order.
        assertEquals(List.of("fail 2003", "fail 2011", "fail 2011", "fail 2011", "fail 2004", "fail 2004", "fail 2004",
                "fail 2004", "fail 2004", "fail 2004", "fail 2001", "fail 2001", "fail 2001"), events.got);
    }

    private static int logs(String part) {
        int n = 0;
        // Work on other threads may append logs while counting, so iterate over a copy.
        for (ShadowLog.LogItem item : new ArrayList<>(ShadowLog.getLogs())) {
            n += item.msg != null && item.msg.contains(part) ? 1 : 0;
        }
        return n;
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 200 × 50 ms, about 10 s, before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            TestConfig.idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
