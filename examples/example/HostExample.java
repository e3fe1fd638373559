package example;

import android.app.Activity;
import android.os.Looper;

import com.elvivan.tapGame.ad.admob.AdmobAdsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Unity engine's part, and no more: it sets the running activity, calls the game's ad manager as
 * the game's scripts do, and prints the messages the manager sends back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Robolectric runs the Android classes on the JVM. Nothing is asserted; the run only prints
     * what happened.
     */
    @Test
    public void run() {
        // Set first, as the Unity player would, before any call into the manager.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobAdsManager ads = AdmobAdsManager.instance();

        ads.requestInterstital("ca-app-pub-interstitial");
        ads.requestRewardBasedAd("ca-app-pub-rewarded");
        // Runs the work the requests queued on the main looper, so the readiness printed next
        // reflects it.
        idle();
        System.out.println("isInterstitalReady " + ads.isInterstitalReady() + ", isVideoReady " + ads.isVideoReady());

        System.out.println("displayInterstital " + ads.displayInterstital(1, 0));
        idle();
        System.out.println("displayRewardBasedAd " + ads.displayRewardBasedAd(1, 0));
        idle();

        // Each message is object, method and argument, the order UnitySendMessage takes them in.
        for (String[] message : UnityPlayer.getMessages()) {
            System.out.println("UnitySendMessage(" + message[0] + ", " + message[1] + ", " + message[2] + ")");
        }
    }

    /**
     * Runs the tasks queued on the main looper, including tasks they post themselves, until none
     * is due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
