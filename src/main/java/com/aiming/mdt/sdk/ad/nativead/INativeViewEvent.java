package com.aiming.mdt.sdk.ad.nativead;

/** Binds a loaded native ad to the app's NativeAdView. */
public interface INativeViewEvent {

    /**
     * The view's marked sub-views are what gets bound; unmarked ones are null.
     */
    void registerView(NativeAdView view);

    void destroy();
}
