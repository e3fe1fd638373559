package com.pelderix.ads;

import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The apps' interstitial listeners by slot id, for the own web interstitial page. */
public class ListenerRegistry {
    /**
     * A single process-wide instance, created when the class loads.
     */
    private static final ListenerRegistry instance = new ListenerRegistry();
    /**
     * ConcurrentHashMap lets different threads put and look up listeners. It rejects null keys and
     * values, which is why the methods check for null.
     */
    private final Map<String, InterstitialAdListener> listeners = new ConcurrentHashMap<>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    /** A second put for the same id replaces the earlier listener; a null id or listener is not kept. */
    public void putListener(String placementId, InterstitialAdListener listener) {
        if (placementId != null && listener != null) {
            listeners.put(placementId, listener);
        }
    }

    /** Null for an id never put or since removed. */
    public InterstitialAdListener findListener(String placementId) {
        return placementId == null ? null : listeners.get(placementId);
    }

    /**
     * A null id is ignored, and removing an id that is not present has no effect.
     */
    public void removeListener(String placementId) {
        if (placementId != null) {
            listeners.remove(placementId);
        }
    }
}
