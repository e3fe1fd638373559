package com.pelderix.ads;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** The shell config the config server answers: network keys, hosts and slots. */
public class ShellConfig {
    private final boolean vpnAllowed;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> hosts = new HashMap<>();
    /**
     * Keeps the config's slot order; a later slot with the same id replaces the value at the first
     * position.
     */
    private final Map<String, AdSlot> slots = new LinkedHashMap<>();

    public ShellConfig(JSONObject json) {
        vpnAllowed = json.optBoolean("vpn");
        copy(json.optJSONObject("headers"), headers);
        copy(json.optJSONObject("hosts"), hosts);
        JSONArray placements = json.optJSONArray("placements");
        // A missing placements array gives no slots.
        for (int i = 0; placements != null && i < placements.length(); i++) {
            AdSlot slot = new AdSlot(placements.optJSONObject(i));
            slots.put(slot.getIdStr(), slot);
        }
    }

    private static void copy(JSONObject from, Map<String, String> to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are read with optString, so a number or boolean is stored as its text.
            to.put(key, from.optString(key));
        }
    }

    /** Each network's app key, keyed by network id. */
    public Map<String, String> getAppKeys() {
        return headers;
    }

    /** Whether ads may load while a VPN is up. */
    public boolean isVpnAllowed() {
        return vpnAllowed;
    }

    /** The slot with this id, or the slot one of whose network entries has this name. */
    public AdSlot findEntry(String pid) {
        AdSlot slot = slots.get(pid);
        // A null id is never matched by name; otherwise the first slot in config order with a
        // matching entry name wins.
        if (slot != null || pid == null) {
            return slot;
        }
        for (AdSlot candidate : slots.values()) {
            for (Placement placement : candidate.getPlacements().values()) {
                if (pid.equals(placement.getName())) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /** The base URL of the server, without a trailing slash, or "". */
    public String getHost(HostType type) {
        String host = hosts.get(type.name());
        // Keyed by the enum constant's name exactly as spelled.
        return host == null ? "" : host;
    }
}
