package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.aiming.mdt.sdk.ad.interactivead.InteractiveAdListener;

import java.util.Iterator;
import java.util.List;

public class InteractiveAdWrapper extends AdLoader2 implements IInteractiveEvent
{
	private InteractiveAdListener adListener;

	@Override
	protected void dispatchLoad(AdUnit paramAdUnit) {
		this.initAd((AbstractTracker) paramAdUnit);
	}

	@Override
	protected void dispatchShow(AdUnit paramAdUnit) {
		// Ignores the unit and only notifies the listener that an ad is ready.
		this.startAd((AbstractTracker) paramAdUnit);
	}

	@Override
	protected void dispatchClick(AdUnit paramAdUnit) {
		recycleAd((AbstractTracker) paramAdUnit);
	}

	@Override
	public void load(Context paramContext) {
		this.startLoading();
	}

	@Override
	public void show(Context paramContext) {
		// Does nothing unless a unit is loaded and enabled; the "show" event is reported only
		// after detach.
		if (this.isReady()) {
			((AbstractTracker) this.loadedAd).detach(paramContext);
			((AbstractTracker) this.loadedAd).reportAdEvent(paramContext, "show", 5, ScheduledTask.getReportValue(), 3);
		}
	}

	@Override
	public boolean isReady() {
		// Null check comes first so the cast and isEnabled never run on a missing unit.
		return this.loadedAd != null && ((AbstractTracker) this.loadedAd).isEnabled();
	}

	@Override
	protected List<AbstractTracker> fetchAds(Context paramContext, AdSlot paramAdSlot) {
		return AdManager.getInstance().createNotices(paramContext, paramAdSlot, this);
	}

	@Override
	public void destroy() {
		// The pending unit may be null, but every unit in adList gets start() called.
		if (this.nextAd != null) {
			((AbstractTracker) this.nextAd).start();
		}
		Iterator<AbstractTracker> localIterator = this.adList.iterator();
		while (localIterator.hasNext()) {
			localIterator.next().start();
		}
	}

	protected void initAd(AbstractTracker paramAbstractTracker) {
		if (paramAbstractTracker != null) {
			paramAbstractTracker.attach(this.context);
		}
	}

	protected void startAd(AbstractTracker paramAbstractTracker) {
		if (this.adListener != null) {
			this.adListener.onADReady();
		}
	}

	@Override
	protected void reportEvent(String paramString) {
		// Every reported event reaches the listener as a failure with that message.
		if (this.adListener != null) {
			this.adListener.onADFail(paramString);
		}
	}

	public InteractiveAdListener getAdListener() {
		return this.adListener;
	}

	protected void recycleAd(AbstractTracker paramAbstractTracker) {
	}

	public InteractiveAdWrapper(Context paramContext, AdSlot paramAdSlot, InteractiveAdListener paramInteractiveAdListener) {
		this.adListener = paramInteractiveAdListener;
		// The listener is set before initialize runs.
		this.initialize(paramContext, paramAdSlot, 3);
	}
}
