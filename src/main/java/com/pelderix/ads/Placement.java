package com.pelderix.ads;

import org.json.JSONObject;

/** One network entry of a slot: the network id, the network's own unit id and its weight. */
public class Placement {
    private final String tag;
    private final String name;
    private final int weight;

    Placement(JSONObject json) {
        tag = json.optString("tag");
        name = json.optString("name");
        // Weight is 1 when the entry gives none.
        weight = json.optInt("weight", 1);
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public int getWeight() {
        return weight;
    }
}
