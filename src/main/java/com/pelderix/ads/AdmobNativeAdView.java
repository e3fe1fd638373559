/*
 * Adapts a Google unified native ad to the host SDK's native view container. On registration it
 * maps the host's title, description, icon and call-to-action views onto the UnifiedNativeAdView
 * and puts a Google MediaView inside the host's media view. It then moves the host's other
 * children into an inner RelativeLayout held by the ad view and attaches the ad view to the host.
 * The constructor must run first, since it adds that inner layout to the ad view; destroy releases
 * the ad view and drops the media reference.
 */
package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.ad.nativead.MediaView;
import com.aiming.mdt.sdk.ad.nativead.NativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

@SuppressLint("ViewConstructor")
public class AdmobNativeAdView implements INativeViewEvent {
    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView adView;
    private MediaView mediaView;
    private RelativeLayout container;

    /**
     * The inner layout goes into the ad view here, so children later moved out of the host end up
     * inside the ad view's hierarchy.
     */
    public AdmobNativeAdView(Context context, UnifiedNativeAd ad, UnifiedNativeAdView nativeAdView) {
        adView = nativeAdView;
        nativeAd = ad;
        container = new RelativeLayout(context);
        nativeAdView.addView(container);
    }

    @Override
    public void registerView(NativeAdView containerView) {
        if (nativeAd == null) {
            Log.w("adt", "empty unifiedNativeAd");
        }
        if (containerView.getMediaView() != null) {
            mediaView = containerView.getMediaView();
            containerView.setMediaView(mediaView);
        }

        if (containerView.getTitleView() != null) {
            adView.setHeadlineView(containerView.getTitleView());
        }
        if (containerView.getDescView() != null) {
            adView.setBodyView(containerView.getDescView());
        }
        if (containerView.getIconView() != null) {
            adView.setIconView(containerView.getIconView());
        }
        if (containerView.getCallToActionView() != null) {
            adView.setCallToActionView(containerView.getCallToActionView());
        }
        // mediaView is only reassigned when the host has a media view, so a reference from an
        // earlier registration can still be used here.
        if (mediaView != null) {
            mediaView.removeAllViews();
            com.google.android.gms.ads.formats.MediaView adMediaView = new com.google.android.gms.ads.formats.MediaView(containerView.getContext());
            mediaView.addView(adMediaView);
            ((RelativeLayout.LayoutParams) adMediaView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            adView.setMediaView(adMediaView);
        }
        int count = containerView.getChildCount();

        // move the existing children into the container, leaving any ad view in place
        View[] children = new View[count];
        // Children are copied out first because removing them while reading by index would shift
        // the indexes; with three children, removing index 0 turns the old index 1 into 0.
        for (int i = 0; i < count; i++) {
            children[i] = containerView.getChildAt(i);
        }
        for (View view : children) {
            if (view instanceof UnifiedNativeAdView)
                continue;
            containerView.removeView(view);
            container.addView(view);
        }

        adView.setNativeAd(nativeAd);
        // On a second registration the ad view is already in this host and its padding already moved.
        if (adView.getParent() != containerView) {
            containerView.addView(adView);
            // The host's padding moves to the inner layout and is cleared on the host, so the
            // moved content keeps its inset while the ad view itself is not inset.
            container.setPadding(containerView.getPaddingLeft(), containerView.getPaddingTop(), containerView.getPaddingRight(), containerView.getPaddingBottom());
            containerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void destroy() {
        Log.d("adt", "AdmobNativeAdView destroy");
        if (adView != null)
            adView.destroy();
        mediaView = null;
    }

}
