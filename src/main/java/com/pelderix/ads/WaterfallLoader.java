package com.pelderix.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Waterfall loader of one slot: loads the slot's units one after another until one is ready, and
 * tells the app through the subclass hooks.
 */
public abstract class WaterfallLoader {
    protected Context context;
    protected PlacementInfo placementInfo;
    protected List adList;
    protected AdUnit loadedAd;
    protected AdUnit nextAd;
    /**
     * Index of the next unit to load; equals adList.size() once the waterfall has run out.
     */
    private int position;

    /** Called by the subclass constructor once its listener is set. */
    protected void initialize(Context context, AdSlot adSlot, int kind) {
        this.context = context;
        placementInfo = new PlacementInfo();
        placementInfo.setPlacementId(adSlot.getIdStr());
        List units = fetchAds(context, adSlot);
        // fetchAds may give null; the waterfall then has no unit and ends at once with "2009".
        adList = units == null ? new ArrayList() : units;
        AdLog.debug(String.format("placement %s kind %d units %d", adSlot.getIdStr(), kind, adList.size()));
    }

    protected abstract List fetchAds(Context context, AdSlot adSlot);

    protected abstract void dispatchLoad(AdUnit adUnit);

    protected abstract void dispatchShow(AdUnit adUnit);

    protected abstract void dispatchClick(AdUnit adUnit);

    protected abstract void reportEvent(String event);

    /** Starts the waterfall from the first unit; results of an earlier round are dropped. */
    protected void startLoading() {
        loadedAd = null;
        position = 0;
        // Cancelling every unit makes late answers of the previous round ignored; loadNext reopens
        // each in turn.
        for (Object unit : adList) {
            ((AdUnit) unit).cancelled.set(true);
        }
        // A slot without a unit of an available network has no SDK to load from.
        loadNext("2009");
    }

    private void loadNext(String code) {
        if (position >= adList.size()) {
            // The app gets the code of the last failure, or "2009" when no unit was tried.
            reportEvent(code);
            return;
        }
        AdUnit unit = (AdUnit) adList.get(position++);
        // E.g. position is 1 after taking unit 0; if that load failed at once, unit 1 was taken
        // and position is 2, so nextAd skips the failed unit.
        int at = position;
        // Cleared here too for a unit that keeps no flag of its own (AppLovin).
        unit.cancelled.set(false);
        dispatchLoad(unit);
        // A unit that failed at once has already moved the waterfall on.
        if (at == position) {
            nextAd = unit;
        }
    }

    /** A unit has its ad: it becomes the loaded one and the app is told it is ready. */
    public void notifyReady(AdUnit adUnit) {
        // getAndSet lets the first ready win; a later ready or a cancelled unit is ignored.
        if (adUnit.cancelled.getAndSet(true)) {
            return;
        }
        loadedAd = adUnit;
        PlacementHelper.callLoadResult(context, placementInfo, adUnit.getNetworkId(), "2");
        dispatchShow(adUnit);
    }

    /** A load failure hands on to the next unit, the last one's code reaching the app; a show failure reaches the app. */
    public void reportFailure(AdUnit adUnit, String code) {
        if (adUnit == loadedAd) {
            reportEvent(code);
        } else if (!adUnit.cancelled.getAndSet(true)) {
            loadNext(code);
        }
    }

    public void notifyClick(AdUnit adUnit) {
        dispatchClick(adUnit);
    }
}
