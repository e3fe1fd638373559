package example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.Callback;
import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.aiming.mdt.sdk.ad.nativead.INativeEvent;
import com.aiming.mdt.sdk.ad.nativead.NativeAdListener;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.pelderix.ads.AdEventFactory;
import com.pelderix.ads.ConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** The app's part: an activity that uses the SDK as a library and prints what its listeners get. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /** What the config server would answer: one slot per ad kind, each on one stand-in network. */
    static final String CONFIG = "{\"vpn\":false,\"headers\":{\"4\":\"vungle-app\"},\"hosts\":{\"sdk\":\"http://sdk.invalid\"},"
            + "\"placements\":["
            + "{\"id\":\"banner\",\"networks\":[{\"tag\":\"1\",\"name\":\"admob-banner\"}]},"
            + "{\"id\":\"native\",\"networks\":[{\"tag\":\"1\",\"name\":\"admob-native\"}]},"
            + "{\"id\":\"interstitial\",\"networks\":[{\"tag\":\"2\",\"name\":\"fb-interstitial\"}]},"
            + "{\"id\":\"video\",\"networks\":[{\"tag\":\"4\",\"name\":\"vungle-video\"}]}]}";

    /**
     * Starts every ad kind from onCreate. Each ready callback shows or binds its ad at once, so
     * one looper idle drives the whole flow.
     */
    public static class ExampleActivity extends Activity {
        /**
         * These are fields, not locals, so the anonymous listeners can reach their own ad. Each is
         * assigned before its load() call.
         */
        private INativeEvent nativeAd;
        private IInterstitialEvent interstitial;
        private IVideoEvent video;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final Activity activity = this;
            RelativeLayout container = new RelativeLayout(this);
            setContentView(container);
            // Stores the config before any ad is created. Prints false when the body is not a
            // config, and then the previous config is kept.
            System.out.println("refreshConfig " + AdConfigHelper.refreshConfig(this, CONFIG.getBytes(StandardCharsets.UTF_8)));

            IBannerEvent banner = AdEventFactory.getInstance().createBannerAd(container, "banner", new BannerAdListener() {
                @Override public void onADReady() { System.out.println("banner ready"); }
                @Override public void onADClick() { System.out.println("banner click"); }
                @Override public void onADFail(String code) { System.out.println("banner fail " + code); }
            });
            banner.loadAndShow(this, 320, 50);

            nativeAd = AdEventFactory.getInstance().createNativeAd(this, "native", new NativeAdListener() {
                @Override public void onADReady(AdInfo info) {
                    System.out.println("native ready: " + info.getTitle());
                    // Binding waits until the ad is ready. This view has no title, icon,
                    // call-to-action or media view marked.
                    nativeAd.getNativeViewEvent(activity).registerView(new NativeAdView(activity));
                }
                @Override public void onADClick(AdInfo info) { System.out.println("native click"); }
                @Override public void onADFail(String code) { System.out.println("native fail " + code); }
            });
            nativeAd.load();
            // This id is not in CONFIG. The handle is dropped and load is never called, so any
            // output comes from creation alone.
            AdEventFactory.getInstance().createNativeAd(this, "no-such-slot", new NativeAdListener() {
                @Override public void onADReady(AdInfo info) { }
                @Override public void onADClick(AdInfo info) { }
                @Override public void onADFail(String code) { System.out.println("native fail " + code + " (unknown slot)"); }
            });

            interstitial = AdEventFactory.getInstance().createInterstitialAd(this, "interstitial", new InterstitialAdListener() {
                @Override public void onADReady() {
                    System.out.println("interstitial ready, isReady " + interstitial.isReady());
                    // Shown as soon as it is ready. With clickNextShow set in run(), this show is
                    // where the click comes from.
                    interstitial.show(activity);
                }
                @Override public void onADClick() { System.out.println("interstitial click"); }
                @Override public void onADClose() { System.out.println("interstitial close"); }
                @Override public void onADFail(String code) { System.out.println("interstitial fail " + code); }
            });
            interstitial.load();

            video = AdEventFactory.getInstance().createVideoAd(this, new VideoAdListener() {
                @Override public void onADReady(String placementId) {
                    System.out.println("video ready " + placementId);
                    // Shows the placement that reported ready.
                    video.show(activity, placementId);
                }
                @Override public void onADClick(String placementId) { System.out.println("video click " + placementId); }
                @Override public void onADFinish(String placementId, boolean isRewarded) {
                    System.out.println("video finish " + placementId + ", rewarded " + isRewarded);
                }
                @Override public void onADFail(String error) { System.out.println("video fail " + error); }
            });
            // Video ads load per placement; "video" is a slot id in CONFIG.
            video.load(this, "video");

            // Init is issued last, after every load. Its result prints when the looper runs.
            ConfigLoader.getInstance().init(this, "app-key", new Callback() {
                @Override public void onSuccess() { System.out.println("init success"); }
                @Override public void onError(String code) { System.out.println("init error " + code); }
            });
        }
    }

    /**
     * The click flag must be set before the activity is built, because onCreate starts every load.
     */
    @Test
    public void run() {
        // The user will tap the interstitial: the stand-in network plays that part.
        com.facebook.ads.InterstitialAd.clickNextShow = true;
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // No callback runs until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
