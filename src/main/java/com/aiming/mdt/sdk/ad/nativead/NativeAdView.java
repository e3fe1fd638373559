package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** The app's native ad container; the app marks its title, description, icon, call-to-action and media views. */
public class NativeAdView extends RelativeLayout {
    /**
     * Each marker is a plain reference the app sets and may be null. Nothing checks that it is a
     * child of this view.
     */
    private View titleView;
    private View descView;
    private View iconView;
    private View callToActionView;
    /**
     * Typed as MediaView, so the slot for the network's media view can only hold that class.
     */
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Needed to inflate the view from XML.
     */
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }
}
