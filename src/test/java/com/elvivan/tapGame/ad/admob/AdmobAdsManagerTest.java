package com.elvivan.tapGame.ad.admob;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvotec.internalpush.CloudHeplerProxy;
import com.ixvotec.internalpush.IxvoTecSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsManagerTest {
    /**
     * IS and RV are the two unit ids under test; ADAPTER is what the manager reports as the ad
     * source, both in Unity messages and as reserve3 in every row.
     */
    private static final String IS = "ca-app-pub-1/1", RV = "ca-app-pub-1/2", ADAPTER = AdMobAdapter.class.getName();
    private Activity activity;
    private AdmobAdsManager ads;

    /** The host's part: the running Activity as UnityPlayer.currentActivity, then the manager as the scripts get it. */
    @Before
    public void host() throws Exception {
        // The singleton and its receivers are static: drop them so each test starts as a new process would.
        for (String name : new String[] {"instance", "mNetWorkChangeReceiver", "mScreenObserver"}) {
            Field f = AdmobAdsManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // These classes keep what they recorded in static state; clearing it makes sent(), rows()
        // and getEvents() hold only this test's calls.
        MobileAds.reset();
        UnityPlayer.reset();
        IxvoTecSDK.reset();
        CloudHeplerProxy.reset();
        FirebaseAnalytics.reset();
        AppLovinPrivacySettings.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // instance() runs only after currentActivity is set; the manager it returns belongs to
        // that activity.
        ads = AdmobAdsManager.instance();
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndClosesThenReloads() {
        ads.requestInterstital(IS);
        // Loading is posted to the main looper, so nothing is ready until idle() runs it.
        assertFalse(ads.isInterstitalReady());
        idle();
        assertTrue(ads.isInterstitalReady());
        // The next show also produces a click, which gives the leaving-application message and the
        // conversion event.
        InterstitialAd.clickNextShow = true;
        assertTrue(ads.displayInterstital(2, 1));
        idle();

        // The fixed backup unit loads beside the primary here, so the game hears two receives.
        assertEquals(List.of("interstitialReceivedAd", "interstitialReceivedAd", "interstitialPresentingScreen",
                "interstitialLeavingApplication", "interstitialDismissingScreen", "interstitialReceivedAd"), sent());
        // Index 2 is the presenting message, whose argument is the ad source of the unit shown.
        assertEquals(ADAPTER, UnityPlayer.getMessages().get(2)[2]);
        // One request (101, 8) receives twice (103, 103) for primary and backup. The show is 102,
        // 1, 2, 7, and the close triggers a reload: 101, 8, 103.
        assertEquals(List.of(101, 8, 103, 103, 102, 1, 2, 7, 101, 8, 103), actions(1));
        // Row 5 is the click row (action=1); the first argument of displayInterstital shows up as
        // scene1=2.
        assertTrue(rows(1).get(5).startsWith("scene=1&scene1=2&mediation_type=1&retry_show=1&action=1&ad_source=1"
                + "&commercial=1&failure=0&remove_ads=0&reserve1=0&reserve2=0&reserve3=" + ADAPTER + "&reserve4=&cid=0&completion=0&"));
        assertTrue(ads.isInterstitalReady());

        // Every row reaches Firebase with the same fields; the click and close within 30 s give one conversion.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getEvents();
        // 12 = the 11 interstitial rows plus one conversion event, which sits at index 8 right
        // after the close row.
        assertEquals(12, events.size());
        assertEquals(1L, events.get(5).second.getLong("action"));
        assertEquals(ADAPTER, events.get(5).second.getString("reserve3"));
        Bundle conversion = events.get(8).second;
        assertEquals("cmplaysdk_ads_conversion", events.get(8).first);
        assertEquals(List.of(1L, 2L, ADAPTER), List.of(conversion.getLong("scene"), conversion.getLong("scene1"),
                conversion.getString("ad_source")));
    }

    @Test
    public void rewardedLoadsPlaysToTheEndRewardsAndReloads() throws Exception {
        // The game's scripts call from their own thread; the manager moves the SDK calls to the UI thread.
        onGameThread(() -> ads.requestRewardBasedAd(RV));
        // The request was only handed over; the ready flag stays false until the UI thread runs
        // the post.
        assertFalse(ads.isVideoReady());
        idle();
        assertTrue(ads.isVideoReady());
        RewardedVideoAd.clickNextShow = true;
        boolean[] shown = new boolean[1];
        // An array, because a lambda can't assign a local variable; join() makes the write visible
        // here.
        onGameThread(() -> shown[0] = ads.displayRewardBasedAd(3, 0));
        assertTrue(shown[0]);
        idle();

        assertEquals(List.of("rewardBasedAdDidReceiveAd", "rewardBasedAdLeavingApplication", "rewardBasedAdRewardedUser",
                "rewardBasedAdDidClosed", "rewardBasedAdDidReceiveAd"), sent());
        assertEquals("reward|1.0", UnityPlayer.getMessages().get(2)[2]);
        assertEquals(ADAPTER, UnityPlayer.getMessages().get(3)[2]);
        // Same shape as the interstitial one, but with a single unit: one 103 per request.
        assertEquals(List.of(101, 8, 103, 102, 3, 2, 4, 7, 101, 8, 103), actions(5));
        assertEquals("cmplaysdk_ads_conversion", FirebaseAnalytics.getEvents().get(8).first);
        assertEquals(5L, FirebaseAnalytics.getEvents().get(8).second.getLong("scene"));

        // The host's lifecycle: resume re-requests what has an id (the loaded video: 105); destroy ends the receivers.
        ads.onPause(activity);
        // Only the rewarded unit has an id in this test, so resume adds 101, 105 to scene 5 and no
        // rows at all to scene 1.
        ads.onResume(activity);
        idle();
        assertEquals(List.of(101, 105), actions(5).subList(11, 13));
        assertEquals(Collections.emptyList(), actions(1));
        ads.onDestroy(activity);
        // With the switch on, two network broadcasts would normally re-request (the first is
        // always skipped). After destroy none does, so the count stays at 13.
        CloudHeplerProxy.setBooleanValue(3, "CLOUD_SESSION_AD", "CLOUD_KEY_REQ_AD_AT_NETWORKCHANGE", true);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(13, actions(5).size());

        // The activity is created again in the same process: the game's next instance() is a manager on it,
        // whose receiver hears the network again.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this the next instance() would still be bound to the destroyed activity.
        UnityPlayer.currentActivity = activity;
        AdmobAdsManager.instance().requestRewardBasedAd(RV);
        idle();
        // The new receiver skips its first broadcast again; only the second adds 101, 105.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(List.of(101, 8, 103, 101, 105), actions(5).subList(13, actions(5).size()));
    }

    @Test
    public void failedLoadsRetryWithinTheBudgetAndShowWhenNotReadyRequests() throws Exception {
        // More failures than any retry budget allows, so every load in this block fails.
        InterstitialAd.failNext = 100;
        InterstitialAd.failCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
        ads.requestInterstital(IS);
        idle();
        // Two units per request, one shared budget of three retries: 4 requests, 8 failures, then it stops.
        assertEquals(Collections.nCopies(8, "interstitialFailedToReceiveAd"), sent());
        // 1 request + 3 retries = 4 requests; each one fails on both units: 4 × 2 = 8 messages.
        assertEquals(4, Collections.frequency(actions(1), 101));
        assertTrue(rows(1).get(rows(1).size() - 1).contains("&action=104&ad_source=0&commercial=1&failure=2&"));
        assertFalse(ads.displayInterstital(1, 0));
        idle();
        // The failed show reports 10 (no load running: reserve2=2) and requests once more; the spent budget stays spent.
        assertEquals(10, sent().size());
        assertTrue(rows(1).stream().anyMatch(r -> r.contains("&action=10&") && r.contains("&reserve2=2&")));
        InterstitialAd.failNext = 0;
        ads.requestInterstital(IS);
        idle();
        assertTrue(ads.isInterstitalReady());

        // Clear the interstitial messages so sent() below holds only rewarded ones; the reset also
        // clears currentActivity, so set it again.
        UnityPlayer.reset();
        UnityPlayer.currentActivity = activity;
        RewardedVideoAd.failNext = 100;
        RewardedVideoAd.failCode = AdRequest.ERROR_CODE_NO_FILL;
        ads.requestRewardBasedAd(RV);
        idle();
        // One unit this time: 1 + 3 retries gives 4 failures.
        assertEquals(Collections.nCopies(4, "rewardBasedAdFailedToReceiveAd"), sent());
        assertTrue(rows(5).get(rows(5).size() - 1).contains("&action=104&ad_source=0&commercial=1&failure=1&"));
        assertFalse(ads.displayRewardBasedAd(1, 0));
        idle();
        assertEquals(5, sent().size());
        // A fill restores the budget: the reload after the next play fails four times again.
        RewardedVideoAd.failNext = 0;
        ads.requestRewardBasedAd(RV);
        idle();
        assertEquals("rewardBasedAdDidReceiveAd", sent().get(5));
        RewardedVideoAd.failNext = 100;
        assertTrue(ads.displayRewardBasedAd(1, 0));
        idle();
        assertEquals(Collections.nCopies(4, "rewardBasedAdFailedToReceiveAd"), sent().subList(8, 12));
        assertEquals(12, sent().size());

        // In life the blanked (all-zero) backup id never fills: its failure reaches the game and spends a retry,
        // which replaces the primary still loading; the units that fill then report ready.
        host();
        // Only the first load fails.
        InterstitialAd.failNext = 1;
        ads.requestInterstital(IS);
        idle();
        assertEquals(List.of("interstitialFailedToReceiveAd", "interstitialReceivedAd", "interstitialReceivedAd",
                "interstitialReceivedAd"), sent());
        assertEquals(List.of(101, 8, 104, 101, 8, 103, 103, 103), actions(1));
        assertTrue(ads.isInterstitalReady());
    }

    @Test
    public void consentCloudSwitchesAndReceiversDecideTheRequests() {
        // Refusing consent is passed to AppLovin and adds npa=1 to AdMob's extras.
        ads.setConsent(false);
        assertEquals(Boolean.FALSE, AppLovinPrivacySettings.hasUserConsent(activity));
        ads.requestRewardBasedAd(RV);
        assertEquals("1", AdRequest.lastBuilt().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        ads.setConsent(true);
        assertEquals(Boolean.TRUE, AppLovinPrivacySettings.hasUserConsent(activity));
        ads.requestInterstital(IS, "ca-app-pub-1/3");
        // With consent given, the request carries no AdMob extras bundle at all.
        assertNull(AdRequest.lastBuilt().getNetworkExtrasBundle(AdMobAdapter.class));
        idle();

        // The first network broadcast is skipped, then the cloud switch (stored value, default off) decides.
        CloudHeplerProxy.setBooleanValue(3, "CLOUD_SESSION_AD", "CLOUD_KEY_REQ_AD_AT_NETWORKCHANGE", true);
        // Count 101 per scene: the first broadcast leaves both at their initial request.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(List.of(1, 1), List.of(count(1, 101), count(5, 101)));
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        // The second broadcast re-requests both scenes, and each re-request logs a 105.
        assertEquals(List.of(2, 2, 1, 1), List.of(count(1, 101), count(5, 101), count(1, 105), count(5, 105)));
        // Back to the stored default, which is off, so the next broadcast requests nothing.
        CloudHeplerProxy.reset();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(List.of(2, 2), List.of(count(1, 101), count(5, 101)));

        // The screen state at start counts as the first screen-on; a later one re-requests both.
        broadcast(Intent.ACTION_SCREEN_OFF);
        // Screen-off never requests.
        assertEquals(2, count(1, 101));
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(List.of(3, 3), List.of(count(1, 101), count(5, 101)));

        // A rewarded play starts an interstitial request only with its cloud switch on.
        ads.displayRewardBasedAd(1, 0);
        // With the switch off, the play's reload stays on scene 5 and the interstitial count stays
        // at 3.
        idle();
        assertEquals(3, count(1, 101));
        CloudHeplerProxy.setBooleanValue(3, "CLOUD_SESSION_AD", "CLOUD_KEY_REQ_INTERSTITIALAD_AT_PLAY_REWARDEDVIDEO", true);
        ads.displayRewardBasedAd(1, 0);
        idle();
        assertEquals(4, count(1, 101));
    }

    private static void idle() {
        // Runs everything posted to the main looper, including work posted by that work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void onGameThread(Runnable call) throws InterruptedException {
        Thread game = new Thread(call);
        game.start();
        // Bounded at 5 s; if the thread hangs, the test goes on and fails on its assertions
        // instead of blocking.
        game.join(5000);
    }

    private void broadcast(String action) {
        activity.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so idle() is needed before counting rows.
        idle();
    }

    /** The methods Unity received, each sent to the game object "AdMobAndroidManager". */
    private static List<String> sent() {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.getMessages()) {
            assertEquals("AdMobAndroidManager", m[0]);
            out.add(m[1]);
        }
        return out;
    }

    private static List<String> rows(int scene) {
        List<String> out = new ArrayList<>();
        for (String[] r : IxvoTecSDK.getRows()) {
            assertEquals("cmplaysdk_ads2", r[0]);
            // The trailing "&" keeps scene=1 from also matching scene=10 and up.
            if (r[1].startsWith("scene=" + scene + "&")) out.add(r[1]);
        }
        return out;
    }

    private static List<Integer> actions(int scene) {
        List<Integer> out = new ArrayList<>();
        // A row without an "&action=<digits>&" field makes parseInt throw, which fails the test.
        for (String r : rows(scene)) out.add(Integer.parseInt(r.replaceAll(".*&action=(\\d+)&.*", "$1")));
        return out;
    }

    private static int count(int scene, int action) {
        return Collections.frequency(actions(scene), action);
    }
}
