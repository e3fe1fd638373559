// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.formats;

/** Stand-in for the Google Mobile Ads native options. */
public class NativeAdOptions {
    private NativeAdOptions() {}

    /** Builds NativeAdOptions. */
    public static class Builder {
        /** No effect: the stand-in's ads carry no images. */
        public Builder setRequestMultipleImages(boolean requestMultipleImages) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
