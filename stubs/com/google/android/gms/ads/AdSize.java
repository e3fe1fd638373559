// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

/** Stand-in for a Google Mobile Ads banner size. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    private AdSize() {}
}
