package com.pelderix.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    static class Events implements BannerAdListener {
        final List<String> got = new ArrayList<>();
        @Override public void onADReady() { got.add("ready"); }
        @Override public void onADClick() { got.add("click"); }
        @Override public void onADFail(String code) { got.add("fail " + code); }
    }

    @Test
    public void admobBannerReadyReachesTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestConfig.store(activity, TestConfig.slots("", "1"));
        RelativeLayout container = new RelativeLayout(activity);
        Events events = new Events();

        IBannerEvent banner = AdEventFactory.getInstance().createBannerAd(container, "slot-1", events);
        banner.loadAndShow(activity, 320, 50);
        TestConfig.idle();

        assertEquals(AdMobBannerView.class, banner.getClass());
        assertEquals(List.of("ready"), events.got);
        banner.destroy();
    }
}
