/*
 * Wraps one MoPub native ad request as an AdItem. loadAd builds a static renderer bound to three
 * generated view ids and sends the request, with this object as the listener. When a load arrives
 * and the request is not cancelled, it keeps the NativeAd, copies its text fields into an AdInfo
 * and fetches the main image through ImageCache. The controller is told the ad is ready only after
 * the image bytes arrive, and each failing step goes to reportFailure.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.View;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.concurrent.atomic.AtomicInteger;

public class MoPubNativeAd extends AdItem implements MoPubNative.MoPubNativeNetworkListener {
	
	private NativeAd nativeAd;
	private AdSlot adSlot;
	private int adWidth = 1200;
	private int adHeight = 627;
	
	private Context context;
	private static final AtomicInteger idSource = new AtomicInteger(1);
	/**
	 * Static fields initialize in declaration order, so idSource exists before these calls. On
	 * first class load the ids come out as 1, 2 and 3.
	 */
	public static final int mainImageId = nextId();
	public static final int privacyIconId = nextId();
	public static final int ctaId = nextId();
	private String adUnitId;
	private byte[] imageBytes;

	public MoPubNativeAd(Context context, AdSlot adSlot, String adUnitId, NativeAdController controller)
	{
		super(controller);
		this.context = context;
		this.adSlot = adSlot;
		this.adUnitId = adUnitId;
	}
	
	@Override
	public String getNetworkId() {
		return "8";
	}
		
	@Override
	public void loadAd() {
		// Clears any earlier cancellation so that this new request's result is not dropped.
		cancelled.set(false);
		
		ViewBinder viewBinder = new ViewBinder.Builder(mainImageId)
				.privacyInformationIconImageId(privacyIconId)
				.callToActionId(ctaId)
				.build();
		MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
		MoPubNative moPubNative = new MoPubNative(context, adUnitId, this);
		moPubNative.registerAdRenderer(renderer);
		moPubNative.makeRequest();
	}
	
	@Override
	public INativeViewEvent createNativeView(Context context) {
		// Keeps only one renderer at a time by destroying the previous one before replacing it.
		if (nativeEvent != null) {
			nativeEvent.destroy();
		}
		nativeEvent = new NativeAdRenderer(context, this, nativeAd);
		return nativeEvent;
	}
	
	@Override	
	public void destroy() {
		if (nativeEvent != null) {
			nativeEvent.destroy();
		}
		if (nativeAd != null) {
			nativeAd.destroy();
			// adInfo is cleared only when a NativeAd was actually loaded.
			adInfo = null;
		}
	}
	
	public byte[] getImageBytes() {
		return imageBytes;
	}
		
	// MoPubNativeNetworkListener methods
	@Override
	public void onNativeLoad(NativeAd nativeAd) {
		// Drops stale bytes even on a cancelled load, so getImageBytes then returns null.
		imageBytes = null;
		// the flag is set once the request no longer wants a result
		if (cancelled.get()) {
			return;
		}
		try {
			this.nativeAd = nativeAd;
			this.nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {

				@Override
				public void onImpression(View view) {
				}

				@Override
				public void onClick(View view) {
					controller.notifyClick(MoPubNativeAd.this);
				}
				
			});
			// The cast relies on the static renderer registered in loadAd. Any other ad type
			// throws here and lands in the catch below.
			StaticNativeAd staticNativeAd = (StaticNativeAd) nativeAd.getBaseNativeAd();
			adInfo = new AdInfo();
			adInfo.setDesc(staticNativeAd.getText());
			adInfo.setType(3);
			adInfo.setIconUrl(staticNativeAd.getIconImageUrl());
			adInfo.setCallToActionText(staticNativeAd.getCallToAction());
			adInfo.setTitle(staticNativeAd.getTitle());
			ImageCache.getInstance().loadImage(context, staticNativeAd.getMainImageUrl(), new ImageCache.LoadListener() {
				
				@Override
				public void onLoaded(byte[] bytes) {
					imageBytes = bytes;
					// Readiness waits for the image download, so a listed ad always has its main
					// image bytes.
					controller.notifyReady(MoPubNativeAd.this);					
				}
				
				@Override
				public void onError(String error) {
					imageBytes = null;
					controller.reportFailure(MoPubNativeAd.this, error);
				}
			});
		} catch (Exception ex) {
			// Any exception while setting up the ad is reported with code "2004" and logged.
			controller.reportFailure(this, "2004");
			AdLog.debugException("MoPub error:", ex);
		}
	}

	@Override
	public void onNativeFail(NativeErrorCode errorCode) {
		String message = "MoPub errorCode : " + errorCode.toString();
		controller.reportFailure(this, "2001");
		AdLog.debug(message);
	}
	
	// Hands out unique view ids, wrapping back to 1 above 0x00ffffff
	private static int nextId() {
		for (;;) {
			// Compare-and-set loop that retries if another thread changed the counter first. For
			// example, a current value of 0x00ffffff is returned and the counter wraps to 1.
			final int result = idSource.get();
			int newValue = result + 1;
			if (newValue > 0x00ffffff) {
				newValue = 1;
			}
			if (idSource.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}
}
