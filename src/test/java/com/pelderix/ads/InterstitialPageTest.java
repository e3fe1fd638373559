package com.pelderix.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.AdtAdMarketView;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialPageTest {

    /**
     * The cid holds a space; the page URL below carries it encoded as "cr+1".
     */
    private static final String CAMPAIGN = "{\"campaign_id\":\"c1\",\"cid\":\"cr 1\",\"ad_url\":\"http://click.test/a\","
            + "\"play_url\":\"http://play.test/p\",\"is_webview\":true,\"app_id\":\"com.adv.app\",\"sc\":2}";

    @Test
    public void ownCampaignOpensThePageWhoseBridgeClicksAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestConfig.store(activity, TestConfig.slots("http://sdk.invalid", "0"));
        InterstitialAdTest.Events events = new InterstitialAdTest.Events();
        IInterstitialEvent ad = AdEventFactory.getInstance().createInterstitialAd(activity, "slot-0", events);
        // The campaign the request would bring (it ends on Codec's blanked key here).
        AdData campaign = CampaignLoader.getInstance().parseCampaigns("{\"campaigns\":[" + CAMPAIGN + "]}").getCampaigns().pop();
        ((FallbackInterstitial) ((InterstitialAdController) ad).adList.get(0)).own.onAdLoaded(campaign);
        assertTrue(ad.isReady());
        // A context whose startActivity throws: show reports 2005, and the ad stays ready for the
        // next show.
        ad.show(new ContextWrapper(activity) {
            @Override public void startActivity(Intent intent) { throw new ActivityNotFoundException(); }
        });
        ad.show(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent, so the page gets the placement and campaign extras.
        Activity page = Robolectric.buildActivity(InterstitialActivity.class, started).setup().get();
        RelativeLayout root = (RelativeLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        AdWebView web = (AdWebView) root.getChildAt(0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
        // getRules() is indexed by the rule verb; RelativeLayout.TRUE marks a set boolean rule.
        int[] rules = ((RelativeLayout.LayoutParams) root.getChildAt(1).getLayoutParams()).getRules();
        assertTrue(root.getChildAt(1) instanceof AdtAdMarketView);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://sdk.invalid/iv?v=2&plat=1&sdkv=4.5.9&mv=127&pid=slot-0&cid=c1&ctid=cr+1", shadow.getLastLoadedUrl());
        // CacheKeys' blanked digest name: no cached file is found, the request goes to the network.
        assertNull(shadow.getWebViewClient().shouldInterceptRequest(web, "http://play.test/p"));

        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("sdk");
        assertEquals("slot-0", bridge.getPlacementId());
        assertEquals(new JSONObject(CAMPAIGN).toString(), bridge.getCampaign());
        assertEquals("slot-0", new JSONObject(bridge.getDinfo()).getString("placement_id"));
        bridge.click();
        TestConfig.idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://click.test/a", opened.getStringExtra("adUrl"));
        assertEquals("com.adv.app", opened.getStringExtra("packageName"));
        // Back press and the bridge's close each report "close", hence the two at the end.
        page.onBackPressed();
        bridge.close();
        assertTrue(page.isFinishing());
        assertEquals(List.of("ready", "fail 2005", "click", "close", "close"), events.got);
    }

    @Test
    public void aClickOutsideTheSdkGoesToTheSystemFromAnyThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both calls run off the main thread; the first has an empty URL and goes to the store
        // page, the second opens the click URL.
        Thread worker = new Thread(() -> {
            AdClickHandler.openWebView(activity.getApplication(), "p", "", false, 0, "com.adv.app", "{}");
            AdClickHandler.openWebView(activity, "p", "http://click.test/a", false, 0, "com.adv.app", "{}");
        });
        worker.start();
        worker.join();
        TestConfig.idle();
        Intent first = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent second = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The start order of the two intents is not fixed, so they are told apart by scheme.
        Intent store = first.getDataString().startsWith("market") ? first : second;
        Intent web = store == first ? second : first;
        assertEquals("market://details?id=com.adv.app", store.getDataString());
        // Started from the application context, the store intent needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://click.test/a", web.getDataString());
    }
}
