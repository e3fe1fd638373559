// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

/** Stand-in for the MoPub static native renderer; MoPubNative needs one registered. */
public class MoPubStaticNativeAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {}
}
