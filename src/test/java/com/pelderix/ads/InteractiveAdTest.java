package com.pelderix.ads;

import android.app.Activity;
import android.content.Intent;

import com.aiming.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InteractiveAdTest {
    /**
     * Synchronized because listener callbacks can arrive on worker threads while the test thread
     * reads the list.
     */
    private final List<String> got = Collections.synchronizedList(new ArrayList<>());
    private final InteractiveAdListener listener = new InteractiveAdListener() {
        @Override public void onADReady() { got.add("ready"); }
        @Override public void onADFail(String code) { got.add("fail " + code); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot, "slot-0", holding only the own unit (tag "0"); hosts under .invalid never
        // resolve, so no request gets an answer.
        TestConfig.store(activity, TestConfig.slots("http://sdk.invalid", "0"));
    }

    @Test
    public void loadThroughTheFactoryEndsOnTheBlankedCampaignRequest() throws Exception {
        // The unknown slot returns null but also reports "fail 2003" to the listener, which is why
        // that code leads the list at the assertion below.
        assertNull(AdEventFactory.getInstance().createInteractiveAd(activity, "nope", listener));
        IInteractiveEvent ad = AdEventFactory.getInstance().createInteractiveAd(activity, "slot-0", listener);
        assertFalse(ad.isReady());
        ad.load(activity);
        // The own unit's campaign request needs Codec's blanked key: "empty campaign", no unit left.
        for (int i = 0; i < 100 && got.size() < 2; i++) {
            TestConfig.idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("fail 2003", "fail 2001"), got);
        assertFalse(ad.isReady());
        // Showing an ad that is not ready starts no activity.
        ad.show(activity);
        TestConfig.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ad.destroy();
    }

    @Test
    public void readyShowAndDestroyWithACampaignTheLoaderWouldBring() {
        // A fresh wrapper per pass: one pass shows the ad, the other destroys it without showing.
        for (boolean show : new boolean[] {true, false}) {
            InteractiveAdWrapper ad = (InteractiveAdWrapper) AdEventFactory.getInstance()
                    .createInteractiveAd(activity, "slot-0", listener);
            AdData campaign = new AdData();
            campaign.setAdUrl("http://ad.invalid/page");
            campaign.setWebview(true);
            campaign.setImpTrackers(new ArrayList<>());
            // The answer CampaignLoader gives the unit once its request can be built.
            ((FallbackTracker) ad.adList.get(0)).own.onAdLoaded(campaign);
            assertEquals("ready", got.remove(0));
            assertTrue(ad.isReady());
            if (show) {
                ad.show(activity);
                TestConfig.idle();
                Intent page = shadowOf(activity).getNextStartedActivity();
                assertEquals("slot-0", page.getStringExtra("placementId"));
                assertEquals("http://ad.invalid/page", page.getStringExtra("adUrl"));
            } else {
                ad.destroy();
            }
            // Shown once, or released: not ready any more.
            assertFalse(ad.isReady());
        }
        // Each pass removed its "ready"; showing and destroying send nothing to this listener.
        assertTrue(got.isEmpty());
    }
}
