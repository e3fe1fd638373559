/*
 * Adapts an AdMob banner to the IBannerEvent contract and forwards AdMob callbacks to a
 * BannerAdListener. loadAndShow fills the shared adParams and reports through PlacementHelper. It
 * then builds the AdView inside the container on first use and requests an ad. onAdLoaded reuses
 * those adParams for its own reports, so it relies on loadAndShow having run first. Failures reach
 * the listener as string codes.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerView extends AdListener implements IBannerEvent {
	private ViewGroup container;
	private Context context;

	private String adUnitId;

	private AdView adView;

	private BannerAdListener listener;
	private AdSlot adConfig;

	/**
	 * Filled by loadAndShow and read again by onAdLoaded, so both reports carry the same placement
	 * id and size.
	 */
	private PlacementInfo adParams = new PlacementInfo();

	public AdMobBannerView(ViewGroup container, AdSlot adConfig,
			String adId, BannerAdListener listener) {
		this.context = container.getContext();
		this.adConfig = adConfig;
		this.adUnitId = adId;
		this.container = container;
		this.listener = listener;
	}

	@Override
	public void loadAndShow(Context context, int width, int height) {
		this.adParams.setPlacementId(this.adConfig.getIdStr());
		this.adParams.setHeight(height);
		this.adParams.setWidth(width);

		PlacementHelper.callLoadResult(context, this.adParams, "1", "1");

		// The view is built once. Later calls reuse it and only request a new ad, so a changed
		// width or height has no effect until a failure drops the view.
		if (this.adView == null) {
			if (this.container == null) {
				if (this.listener != null) {
					this.listener.onADFail("2011");
				}
				return;
			}
			try {
				this.adView = new AdView(context);
				this.adView.setAdUnitId(this.adUnitId);
				// Only 320x50 and 320x100 map to an AdMob size. Any other width and height is
				// reported as "2004".
				if ((width == 320) && (height == 50)) {
					this.adView.setAdSize(AdSize.BANNER);
				} else if ((width == 320) && (height == 100)) {
					this.adView.setAdSize(AdSize.LARGE_BANNER);
				} else {
					throw new IllegalArgumentException("no AdMob size for " + width + "x" + height);
				}
				this.adView.setAdListener(this);
				this.container.addView(this.adView);

				// The cast expects the container to hand out RelativeLayout params. Otherwise the
				// exception lands in the catch below and becomes "2004".
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.adView
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} catch (Exception e) {
				// The failed view leaves the container, so the next call builds a new one.
				this.container.removeView(this.adView);
				this.adView = null;
				if (this.listener != null) {
					this.listener.onADFail("2004");
				}
				return;
			}
		}

		if (this.adView != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			this.adView.loadAd(adRequest);
		} else if (this.listener != null) {
			this.listener.onADFail("2012");
		}
	}

	@Override
	public void destroy() {
		if (this.adView != null) {
			this.adView.destroy();
		}
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (this.listener != null) {
			this.listener.onADReady();
		}
		PlacementHelper.callLoadResult(this.container.getContext(),
				this.adParams, "0", "4");

		PlacementHelper.callLoadResult(this.context, this.adParams, "1", "2");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Every AdMob error code maps to "2001". The code itself reaches only the debug log.
		super.onAdFailedToLoad(errorCode);
		if (this.listener != null) {
			this.listener.onADFail("2001");
		}
		AdLog.debug("admob failed status:" + errorCode);
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		if (this.listener != null) {
			this.listener.onADClick();
		}
	}
}
