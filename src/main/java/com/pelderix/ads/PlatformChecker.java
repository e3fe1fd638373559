package com.pelderix.ads;

/** Tells whether a network's SDK is in the app. */
public final class PlatformChecker {

    /** True when the SDK class of the network with this id can be found; own campaigns ("0") always. */
    public static boolean isAvailable(String networkTag) {
        String sdkClass;
        // A null id is treated as unknown and gives false.
        switch (networkTag == null ? "" : networkTag) {
            case "0": return true;
            case "1": sdkClass = "com.google.android.gms.ads.AdRequest"; break;
            case "2": sdkClass = "com.facebook.ads.Ad"; break;
            case "3": sdkClass = "com.unity3d.ads.UnityAds"; break;
            case "4": sdkClass = "com.vungle.warren.Vungle"; break;
            case "6": sdkClass = "com.adcolony.sdk.AdColony"; break;
            case "7": sdkClass = "com.applovin.sdk.AppLovinSdk"; break;
            case "8": sdkClass = "com.mopub.mobileads.MoPubErrorCode"; break;
            default: return false;
        }
        try {
            // false: the class is only looked up, not initialized, so the SDK's static setup does
            // not run here.
            Class.forName(sdkClass, false, PlatformChecker.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            AdLog.debug("sdk not found : " + sdkClass);
            return false;
        }
    }
}
