// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

/** Stand-in for the MoPub static native renderer. */
public class MoPubStaticNativeAdRenderer {
    /**
     * The binder is ignored here; MoPub renders with it.
     */
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {}
}
