package com.pelderix.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** One ad slot of the shell config, with its network entries keyed by network id. */
public class AdSlot {
    private final String id;
    private final boolean admuing;
    private final int adMark;
    private final int maxImpr;
    private final int imprInterval;
    private final Set<Integer> clicks = new HashSet<>();
    /**
     * A LinkedHashMap keeps the config order. A later entry with the same tag replaces the earlier
     * one but keeps the earlier one's position.
     */
    private final Map<String, Placement> placements = new LinkedHashMap<>();

    AdSlot(JSONObject json) {
        id = json.optString("id");
        admuing = json.optBoolean("admuing");
        // adMark defaults to 1, so a slot without the key shows the badge. The other ints default
        // to 0.
        adMark = json.optInt("adMark", 1);
        // A missing or 0 maxImpr makes CampaignLoader send no cids.
        maxImpr = json.optInt("maxImpr");
        imprInterval = json.optInt("imprInterval");
        JSONArray allowed = json.optJSONArray("clicks");
        // A missing array allows no click kind. A non-numeric item is read as kind 0.
        for (int i = 0; allowed != null && i < allowed.length(); i++) {
            clicks.add(allowed.optInt(i));
        }
        JSONArray networks = json.optJSONArray("networks");
        for (int i = 0; networks != null && i < networks.length(); i++) {
            Placement placement = new Placement(networks.optJSONObject(i));
            placements.put(placement.getTag(), placement);
        }
    }

    public String getIdStr() {
        return id;
    }

    /** Whether the Danmaku overlay runs over this slot's videos. */
    public boolean isAdmuing() {
        return admuing;
    }

    /** 1 shows the market badge. */
    public int getAdMark() {
        return adMark;
    }

    public int getMaxImpr() {
        return maxImpr;
    }

    /** Seconds between two impressions of one campaign. */
    public int getImprInterval() {
        return imprInterval;
    }

    /** Whether the click reports of the given kind may go out on a mobile network. */
    public boolean isClickAllowed(int kind) {
        return clicks.contains(kind);
    }

    public Map<String, Placement> getPlacements() {
        return placements;
    }
}
