package com.pelderix.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.AdtAdMarketView;
import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;

/**
 * Shows an own campaign in the app's NativeAdView: the main image, the click handler on the host
 * and its call to action, and the market badge when the slot asks for it.
 */
public class FallbackAdBinder implements INativeViewEvent {
    private final Context context;
    private final FallbackAd ad;
    private final View.OnClickListener clickListener;
    private NativeAdView host;
    private View badge;

    public FallbackAdBinder(Context context, FallbackAd ad, View.OnClickListener clickListener) {
        this.context = context;
        this.ad = ad;
        this.clickListener = clickListener;
    }

    /**
     * Only fills the media view when there is image data. The host and the call-to-action share
     * one listener. The impression is recorded last, after the views are set up.
     */
    @Override
    public void registerView(NativeAdView containerView) {
        host = containerView;
        MediaView mediaView = containerView.getMediaView();
        if (mediaView != null && ad.getImageData() != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(BitmapScaler.decodeScaled(ad.getImageData()));
            // Clearing first keeps a repeat registration from stacking a second image.
            mediaView.removeAllViews();
            mediaView.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        containerView.setOnClickListener(clickListener);
        if (containerView.getCallToActionView() != null) {
            containerView.getCallToActionView().setOnClickListener(clickListener);
        }
        // Ad mark 1 shows the badge bottom-left, as on the interstitial page.
        if (ad.getAdMark() == 1) {
            badge = new AdtAdMarketView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerView.addView(badge, params);
        }
        // Runs on every registerView call, so each registration records one showing.
        ad.showCampaign(context);
    }

    /**
     * Does nothing before registerView. Undoes the listeners and the badge, but leaves the image
     * in the media view.
     */
    @Override
    public void destroy() {
        if (host == null) {
            return;
        }
        host.setOnClickListener(null);
        if (host.getCallToActionView() != null) {
            host.getCallToActionView().setOnClickListener(null);
        }
        if (badge != null) {
            host.removeView(badge);
            badge = null;
        }
        host = null;
    }
}
