package com.pelderix.ads;

import android.app.Activity;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.videoad.VideoAdListener;
import com.aiming.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.aiming.mdt.sdk.shell.AdConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rewarded video for the app: one instance that builds each slot's Unity ("3"), Vungle ("4") and
 * AdColony ("6") units, drives them, and tells the app's listener their results under the slot id.
 */
public class VideoAdManager implements IVideoEvent {
    /**
     * Single instance; its maps hold the state of every slot of the app.
     */
    private static final VideoAdManager instance = new VideoAdManager();
    /**
     * May be null; every callback to the app is skipped then.
     */
    private VideoAdListener listener;
    // Units by slot id, in the weighted order of the slot's entries, and the slot of each unit.
    private final Map<String, List<AdAdapterBase>> slotUnits = new HashMap<>();
    private final Map<AdAdapterBase, String> unitSlots = new HashMap<>();
    // Units of each slot's last load that have not answered yet, and slots whose ready was told.
    private final Map<String, Set<AdAdapterBase>> pending = new HashMap<>();
    private final Set<String> readySlots = new HashSet<>();

    public static VideoAdManager getInstance() {
        return instance;
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load(final Activity activity, String placementId) {
        // Failures before any unit exists reach the app as a code only, without a slot id.
        if (activity == null) {
            fail("2008");
            return;
        }
        AdSlot slot = PlacementHelper.findPlacement(activity, placementId);
        if (slot == null) {
            fail("2003");
            return;
        }
        // Units are built on a slot's first load and reused, so SDK availability is checked only
        // then.
        final List<AdAdapterBase> units = unitsOf(slot);
        if (units.isEmpty()) {
            fail("2009");
            return;
        }
        ShellConfig settings = AdConfigHelper.getShellConfig(activity);
        for (AdAdapterBase unit : units) {
            // The SDKs are set up before their units load; Vungle fails "2015" until AdSettings is ready.
            if ("3".equals(unit.getNetworkId())) {
                UnityAdsInitializer.initUnityAds(activity, settings);
            } else if ("4".equals(unit.getNetworkId()) && !AdSettings.vungleReady) {
                AdSettings.initVungle(activity, settings);
            }
        }
        // Cleared so this load's first ready is told even if an earlier load's was.
        readySlots.remove(slot.getIdStr());
        // A fresh set for each load; handleFail counts down on it.
        pending.put(slot.getIdStr(), new HashSet<>(units));
        // Posted, so an SDK init answered on the main thread is done before the units load.
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdAdapterBase unit : units) {
                    unit.load(activity);
                }
            }
        });
    }

    private List<AdAdapterBase> unitsOf(AdSlot slot) {
        List<AdAdapterBase> units = slotUnits.get(slot.getIdStr());
        if (units != null) {
            return units;
        }
        units = new ArrayList<>();
        Map<Placement, Integer> weights = new HashMap<>();
        for (Placement p : slot.getPlacements().values()) {
            if (PlatformChecker.isAvailable(p.getTag())) {
                weights.put(p, p.getWeight());
            }
        }
        // Weighted order; show and isReady try the units in this order.
        for (Placement p : ConfigStore.pickWeightedList(weights)) {
            AdAdapterBase unit = null;
            if ("3".equals(p.getTag())) {
                unit = new FallbackWidget(slot, p.getName(), this);
            } else if ("4".equals(p.getTag())) {
                unit = new VungleAdapter(slot, p.getName(), slot.isAdmuing(), this);
            } else if ("6".equals(p.getTag())) {
                unit = new RewardedInterstitialAd(slot, p.getName(), slot.isAdmuing(), this);
            }
            if (unit != null) {
                units.add(unit);
                unitSlots.put(unit, slot.getIdStr());
            }
        }
        // Cached even when empty, so a slot with no usable network keeps failing "2009" until
        // destroy.
        slotUnits.put(slot.getIdStr(), units);
        return units;
    }

    @Override
    public void show(Activity activity, String placementId) {
        // The first ready unit in weighted order plays; the app hears nothing when none is ready.
        for (AdAdapterBase unit : units(placementId)) {
            if (unit.isReady(placementId)) {
                unit.show(activity);
                return;
            }
        }
        AdLog.debug("video show but not ready : " + placementId);
    }

    @Override
    public boolean isReady(String placementId) {
        for (AdAdapterBase unit : units(placementId)) {
            if (unit.isReady(placementId)) {
                return true;
            }
        }
        return false;
    }

    private List<AdAdapterBase> units(String placementId) {
        List<AdAdapterBase> units = slotUnits.get(placementId);
        // An unknown or never-loaded slot gives an empty list, so isReady is false and show does
        // nothing.
        return units == null ? new ArrayList<AdAdapterBase>() : units;
    }

    @Override
    public void destroy(Activity activity) {
        for (AdAdapterBase unit : unitSlots.keySet()) {
            // Units are paused and dropped; the next load builds new ones.
            unit.pause(activity);
        }
        slotUnits.clear();
        unitSlots.clear();
        pending.clear();
        readySlots.clear();
    }

    /** A unit's ad is loaded; the app hears it once per load, and only when the slot can show it. */
    public void handleReady(Activity activity, AdAdapterBase unit, String netPid) {
        AdLog.debug("video ready : " + netPid);
        String slotId = unitSlots.get(unit);
        // Unity tells of every placement of the game, so the slot's own entry is checked.
        if (slotId == null || !unit.isReady(slotId)) {
            return;
        }
        // Keeps what the network's click report reads later (AdColony's package).
        AdEventReporter.getInstance().notifyEvent(activity, unit.getNetworkId(), netPid);
        // Taken off pending only after the ready check, so a ready for another Unity placement
        // does not count for this load.
        Set<AdAdapterBase> left = pending.get(slotId);
        if (left != null) {
            left.remove(unit);
        }
        // add is false when the slot was already told, so repeated readies reach the app once.
        if (readySlots.add(slotId) && listener != null) {
            listener.onADReady(slotId);
        }
    }

    /**
     * A load failure is told when no other unit of the load is left waiting and none got ready;
     * a failure outside a load (a show, the SDK) is told at once.
     */
    public void handleFail(Activity activity, AdAdapterBase unit, String code, String netPid) {
        AdLog.debug("video fail : " + netPid + " " + code);
        String slotId = unitSlots.get(unit);
        Set<AdAdapterBase> left = slotId == null ? null : pending.get(slotId);
        // With A and B pending, A failing leaves {B} and stays silent; B failing then empties the
        // set and its code is told. A unit not pending, as after a show, is told at once.
        if (left != null && left.remove(unit) && (!left.isEmpty() || readySlots.contains(slotId))) {
            return;
        }
        fail(code);
    }

    public void handleClick(Activity activity, AdAdapterBase unit, String netPid) {
        String slotId = unitSlots.get(unit);
        AdEventReporter.getInstance().handleAction(activity, unit.getNetworkId(), netPid,
                AdClickHandler.isAllowed(AdConfigHelper.getPById(netPid), 3));
        if (listener != null) {
            // Falls back to the network id when the unit is not mapped, e.g. after destroy.
            listener.onADClick(slotId == null ? netPid : slotId);
        }
    }

    /** The network's placement id is mapped back to its slot through the config. */
    public void handleFinish(Activity activity, String netPid, boolean completedOrRewarded) {
        AdSlot slot = AdConfigHelper.getPById(netPid);
        // An id missing from the config is passed to the app as it is.
        String slotId = slot == null ? netPid : slot.getIdStr();
        // The ad was used up, so the next ready is told again.
        readySlots.remove(slotId);
        if (listener != null) {
            listener.onADFinish(slotId, completedOrRewarded);
        }
    }

    private void fail(String code) {
        if (listener != null) {
            listener.onADFail(code);
        }
    }
}
