package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Builds a slot's units for the loaders: one per network entry, in weighted random order. */
public class AdManager {
    /**
     * Created eagerly, so every caller shares the one instance.
     */
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /** The slot's entries whose network SDK is present, ordered by weight. */
    private static List<Placement> orderedEntries(AdSlot adSlot) {
        Map<Placement, Integer> weights = new HashMap<>();
        for (Placement placement : adSlot.getPlacements().values()) {
            // An entry whose network SDK is missing gets no weight and so no unit.
            if (PlatformChecker.isAvailable(placement.getTag())) {
                weights.put(placement, placement.getWeight());
            }
        }
        // The order comes from a weighted pick, so two calls on one slot may give different
        // orders.
        return ConfigStore.pickWeightedList(weights);
    }

    public List<AdItem> createAds(Context context, AdSlot adSlot, NativeAdController controller) {
        List<AdItem> ads = new ArrayList<>();
        for (Placement p : orderedEntries(adSlot)) {
            // Tags are network ids: "0" own campaigns, "1" AdMob, "2" Facebook, "8" MoPub. Any
            // other tag gets no native unit.
            switch (p.getTag()) {
                case "1":
                    ads.add(new AdmobNativeAd(context, adSlot, p.getName(), controller));
                    break;
                case "2":
                    ads.add(new FacebookNativeAd(context, adSlot, p.getName(), controller));
                    break;
                case "8":
                    ads.add(new MoPubNativeAd(context, adSlot, p.getName(), controller));
                    break;
                case "0":
                    // The own-campaign unit needs no placement name.
                    ads.add(new FallbackAd(context, adSlot, controller));
                    break;
                default:
                    break;
            }
        }
        // The list is empty when no entry's SDK is present, and the caller then has nothing to
        // load.
        return ads;
    }

    public List<InterstitialAdapter> createInterstitials(Context context, AdSlot adSlot, InterstitialAdController owner) {
        List<InterstitialAdapter> ads = new ArrayList<>();
        for (Placement p : orderedEntries(adSlot)) {
            // Interstitials also take "7", the AppLovin adapter. Other tags are skipped.
            switch (p.getTag()) {
                case "1":
                    ads.add(new AdmobInterstitial(context, adSlot, p.getName(), owner));
                    break;
                case "2":
                    ads.add(new FacebookInterstitial(context, adSlot, p.getName(), owner));
                    break;
                case "8":
                    // MoPub builds its interstitial on an Activity only.
                    if (context instanceof Activity) {
                        ads.add(new MoPubInterstitialAd((Activity) context, adSlot, p.getName(), owner));
                    }
                    // Without an Activity the MoPub entry is left out, so the next entry in order
                    // is used instead.
                    break;
                case "7":
                    ads.add(new AppLovinInterstitialAdapter(adSlot, p.getName(), owner));
                    break;
                case "0":
                    ads.add(new FallbackInterstitial(adSlot, owner));
                    break;
                default:
                    break;
            }
        }
        return ads;
    }

    /** No network serves interactive ads, so every slot gets the one own-campaign unit. */
    public List<AbstractTracker> createNotices(Context context, AdSlot adSlot, InteractiveAdWrapper wrapper) {
        List<AbstractTracker> notices = new ArrayList<>();
        notices.add(new FallbackTracker(adSlot, wrapper));
        return notices;
    }
}
