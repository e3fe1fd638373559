// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads ad event listener; every callback is an empty default. */
public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdLeftApplication() {}
    public void onAdClicked() {}
    public void onAdImpression() {}
}
