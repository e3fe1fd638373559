package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;

import java.util.Iterator;
import java.util.List;

public class InteractiveAdWrapper extends WaterfallLoader implements IInteractiveEvent
{
	private InteractiveAdListener adListener;

	@Override
	protected void dispatchLoad(AdUnit adUnit) {
		this.initAd((AbstractTracker) adUnit);
	}

	@Override
	protected void dispatchShow(AdUnit adUnit) {
		// Ignores the unit and only notifies the listener that an ad is ready.
		this.startAd((AbstractTracker) adUnit);
	}

	@Override
	protected void dispatchClick(AdUnit adUnit) {
		recycleAd((AbstractTracker) adUnit);
	}

	@Override
	public void load(Context context) {
		this.startLoading();
	}

	@Override
	public void show(Context context) {
		// Does nothing unless a unit is loaded and ready; the "show" event is reported only
		// after the unit shows.
		if (this.isReady()) {
			((AbstractTracker) this.loadedAd).show(context);
			((AbstractTracker) this.loadedAd).reportAdEvent(context, "show", 5, ScheduledTask.getReportValue(), 3);
		}
	}

	@Override
	public boolean isReady() {
		// Null check comes first so the cast and the unit's isReady never run on a missing unit.
		return this.loadedAd != null && ((AbstractTracker) this.loadedAd).isReady();
	}

	@Override
	protected List<AbstractTracker> fetchAds(Context context, AdSlot adSlot) {
		return AdManager.getInstance().createNotices(context, adSlot, this);
	}

	@Override
	public void destroy() {
		// The pending unit may be null, but every unit in adList gets destroy() called.
		if (this.nextAd != null) {
			((AbstractTracker) this.nextAd).destroy();
		}
		Iterator<AbstractTracker> iterator = this.adList.iterator();
		while (iterator.hasNext()) {
			iterator.next().destroy();
		}
	}

	protected void initAd(AbstractTracker unit) {
		if (unit != null) {
			unit.load(this.context);
		}
	}

	protected void startAd(AbstractTracker unit) {
		if (this.adListener != null) {
			this.adListener.onADReady();
		}
	}

	@Override
	protected void reportEvent(String event) {
		// Every reported event reaches the listener as a failure with that message.
		if (this.adListener != null) {
			this.adListener.onADFail(event);
		}
	}

	public InteractiveAdListener getAdListener() {
		return this.adListener;
	}

	protected void recycleAd(AbstractTracker unit) {
	}

	public InteractiveAdWrapper(Context context, AdSlot adSlot, InteractiveAdListener listener) {
		this.adListener = listener;
		// The listener is set before initialize runs.
		this.initialize(context, adSlot, 3);
	}
}
