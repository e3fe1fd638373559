package com.pelderix.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.mopub.nativeads.NativeAd;

/**
 * Shows a MoPub native ad in the app's NativeAdView under the ViewBinder ids of MoPubNativeAd: the
 * downloaded main image in the media view and the call to action.
 */
public class NativeAdRenderer implements INativeViewEvent {
    private final Context context;
    private final MoPubNativeAd ad;
    private final NativeAd nativeAd;
    /**
     * The view given to prepare, kept so destroy clears that same view; null before registration
     * and after destroy.
     */
    private NativeAdView host;

    public NativeAdRenderer(Context context, MoPubNativeAd ad, NativeAd nativeAd) {
        this.context = context;
        this.ad = ad;
        this.nativeAd = nativeAd;
    }

    @Override
    public void registerView(NativeAdView containerView) {
        host = containerView;
        MediaView mediaView = containerView.getMediaView();
        // Without a media view or downloaded image bytes, the media view is left as it is.
        if (mediaView != null && ad.getImageBytes() != null) {
            ImageView image = new ImageView(context);
            image.setId(MoPubNativeAd.mainImageId);
            image.setImageBitmap(BitmapScaler.decodeScaled(ad.getImageBytes()));
            // Emptied first so a repeated registration leaves a single image.
            mediaView.removeAllViews();
            mediaView.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // The ids are set before prepare so the views carry the ids MoPubNativeAd binds.
        if (containerView.getCallToActionView() != null) {
            containerView.getCallToActionView().setId(MoPubNativeAd.ctaId);
        }
        // MoPub reports clicks on the prepared view through the ad's MoPubNativeEventListener.
        nativeAd.prepare(containerView);
    }

    @Override
    public void destroy() {
        if (host != null) {
            nativeAd.clear(host);
            host = null;
        }
    }
}
