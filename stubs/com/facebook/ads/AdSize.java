// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

/** Stand-in for an Audience Network banner size. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
    private AdSize() {}
}
