package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.shell.AdConfigHelper;

import java.util.HashMap;
import java.util.Map;

/** Slot lookups for the factory and the load-result reports of the units. */
public final class PlacementHelper {

    /** The slot with this id from the stored config, or null. */
    public static AdSlot findPlacement(Context context, String id) {
        ShellConfig config = AdConfigHelper.getShellConfig(context);
        // A missing stored config gives null, like an unknown id.
        return config == null ? null : config.findEntry(id);
    }

    /** One of the slot's network entries, picked by weight; null when it has none. */
    public static Placement pickPlacement(Context context, AdSlot slot) {
        // Unlike VideoAdManager.unitsOf, entries whose network SDK is absent are not filtered out
        // here.
        Map<Placement, Integer> weights = new HashMap<>();
        for (Placement placement : slot.getPlacements().values()) {
            weights.put(placement, placement.getWeight());
        }
        return ConfigStore.pickWeighted(weights);
    }

    /** Reports a load stage ("1" request, "2" filled, "3" app load, "4" ready) of a network. */
    public static void callLoadResult(Context context, PlacementInfo info, String net, String stage) {
        CampaignLoader.getInstance().sendLoadResult(context, info, net, stage);
    }
}
