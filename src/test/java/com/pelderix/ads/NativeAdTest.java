package com.pelderix.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aiming.mdt.sdk.ad.nativead.INativeEvent;
import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.nativeads.MoPubNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Synchronized because worker threads deliver some callbacks.
     */
    private final List<String> got = Collections.synchronizedList(new ArrayList<>());
    private final NativeAdListener listener = new NativeAdListener() {
        @Override public void onADReady(AdInfo i) { got.add("ready " + i.getType() + " " + i.getTitle() + "|" + i.getDesc() + "|" + i.getIconUrl() + "|" + i.getCallToActionText()); }
        @Override public void onADClick(AdInfo i) { got.add("click " + i.getType()); }
        @Override public void onADFail(String code) { got.add("fail " + code); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // The network fakes keep fills and failure counts in static fields; resetting them stops
        // one test's setup from reaching the next.
        MobileAds.reset();
        com.facebook.ads.NativeAd.reset();
        MoPubNative.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each slot lists its networks as tag:weight; a weight of 0 always comes last.
        TestConfig.store(activity, "{\"vpn\":true,\"hosts\":{\"sdk\":\"http://sdk.invalid\"},\"placements\":["
                + slot("admob", "1:1") + "," + slot("fb", "2:1") + "," + slot("chain", "1:1", "2:0") + ","
                + slot("down", "8:1", "0:0") + "]}");
    }

    private static String slot(String id, String... nets) {
        StringBuilder s = new StringBuilder("{\"id\":\"" + id + "\",\"networks\":[");
        for (String n : nets) {
            String[] tw = n.split(":");
            // A comma is added unless the previous character is the opening '[' of the list.
            s.append(s.charAt(s.length() - 1) == '[' ? "" : ",").append("{\"tag\":\"").append(tw[0])
                    .append("\",\"name\":\"unit-").append(tw[0]).append("\",\"weight\":").append(tw[1]).append("}");
        }
        return s + "]}";
    }

    /** Idles the main looper until n events arrived (worker threads answer some). */
    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 100 && got.size() < n; i++) {
            TestConfig.idle();
            Thread.sleep(50);
        }
        // One last idle runs callbacks posted just as the count was reached, or after the wait ran
        // out.
        TestConfig.idle();
    }

    @Test
    public void admobNativeAdReadyRegisteredClickedDestroyed() throws Exception {
        AdLoader.fillWith("Title", "Body", "Install", "http://img.invalid/icon.png");
        INativeEvent ad = AdEventFactory.getInstance().createNativeAd(activity, "admob", listener);
        ad.load();
        await(1);
        // Type 1 for AdMob; the fill's icon URL and call to action pass through unchanged.
        assertEquals(List.of("ready 1 Title|Body|http://img.invalid/icon.png|Install"), got);

        NativeAdView host = new NativeAdView(activity);
        TextView title = new TextView(activity);
        MediaView media = new MediaView(activity);
        host.setTitleView(title);
        host.setDescView(new TextView(activity));
        host.setIconView(new ImageView(activity));
        host.setCallToActionView(new Button(activity));
        host.setMediaView(media);
        host.addView(title);
        host.addView(host.getDescView());
        host.addView(host.getIconView());
        host.addView(host.getCallToActionView());
        host.addView(media);
        // Top padding 5 is the value looked for below on the container.
        host.setPadding(4, 5, 6, 7);
        INativeViewEvent view = ad.getNativeViewEvent(activity);
        view.registerView(host);
        // A second registration must be a no-op.
        view.registerView(host);

        // The host's children moved into the ad view's container, which took over the padding; registering
        // again changed neither.
        assertEquals(1, host.getChildCount());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) host.getChildAt(0);
        ViewGroup container = (ViewGroup) adView.getChildAt(0);
        // Five: the title, description, icon, call-to-action and media views added above.
        assertEquals(5, container.getChildCount());
        assertSame(container, title.getParent());
        assertEquals(5, container.getPaddingTop());
        assertEquals(0, host.getPaddingTop());
        assertTrue(media.getChildAt(0) instanceof com.google.android.gms.ads.formats.MediaView);

        UnifiedNativeAdView.clickLast();
        await(2);
        assertEquals("click 1", got.get(1));
        ad.destroy();
        // After destroy a click reaches no listener: still two events.
        UnifiedNativeAdView.clickLast();
        TestConfig.idle();
        assertEquals(2, got.size());
    }

    @Test
    public void waterfallHandsOnAndLateResultsAreDropped() throws Exception {
        // AdMob fails first, Facebook (weight 0, always second) answers.
        AdLoader.failNext = 1;
        com.facebook.ads.NativeAd.fillWith("FB", "fb body", "Go", null);
        INativeEvent chain = AdEventFactory.getInstance().createNativeAd(activity, "chain", listener);
        chain.load();
        await(1);
        // Facebook's fill had no icon, so the icon URL is null.
        assertEquals(List.of("ready 2 FB|fb body|null|Go"), got);
        NativeAdView host = new NativeAdView(activity);
        chain.getNativeViewEvent(activity).registerView(host);
        host.performClick();
        TestConfig.idle();
        assertEquals("click 2", got.get(1));

        // MoPub's image needs CacheKeys' blanked digest name (2004), hands on to the own unit whose
        // campaign request needs Codec's blanked key (2001): only the last code reaches the app.
        got.clear();
        MoPubNative.fillWith("MP", "t", "Go", null, "http://img.invalid/main.png");
        AdEventFactory.getInstance().createNativeAd(activity, "down", listener).load();
        await(1);
        assertEquals(List.of("fail 2001"), got);

        // A second load while the first is on its way: the first answer wins, the other is dropped.
        got.clear();
        INativeEvent twice = AdEventFactory.getInstance().createNativeAd(activity, "admob", listener);
        twice.load();
        // The second load starts before the first answers; only one "ready" may arrive.
        twice.load();
        TestConfig.idle();
        // With no fill set, the AdMob fake answers with the unit name from the config as title and
        // nothing else.
        assertEquals(List.of("ready 1 unit-1|null|null|null"), got);
    }

    @Test
    public void errorCodes() throws Exception {
        assertNull(AdEventFactory.getInstance().createNativeAd(activity, "nope", listener));
        INativeEvent ad = AdEventFactory.getInstance().createNativeAd(activity, "admob", listener);
        // No view event before the ad is ready, nor for a null context; each call reports a code.
        assertNull(ad.getNativeViewEvent(activity));
        assertNull(ad.getNativeViewEvent(null));
        AdLoader.failNext = 1;
        ad.load();
        // Four codes: 2003 for the unknown slot, 2007 and 2008 from the two view requests, 2001
        // when the only unit fails. handleReady adds 2013.
        await(4);
        // An ad without its info cannot be shown or clicked.
        NativeAdController controller = (NativeAdController) ad;
        controller.handleReady(new FacebookNativeAd(activity, null, "x", controller));
        assertEquals(List.of("fail 2003", "fail 2007", "fail 2008", "fail 2001", "fail 2013"), got);
    }
}
