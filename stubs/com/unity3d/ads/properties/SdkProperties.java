// Stand-in for the Unity Ads SDK.
package com.unity3d.ads.properties;

import java.io.File;

/** Stand-in for the Unity Ads SDK properties: where the ad web app file lives. */
public class SdkProperties {
    private static File cacheDirectory;

    /** Set by UnityAds.initialize to the activity's cache dir. */
    public static void setCacheDirectory(File dir) { cacheDirectory = dir; }

    /** The path of the ad web app file (it need not exist). */
    public static String getLocalWebViewFile() {
        File dir = cacheDirectory != null ? cacheDirectory : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "UnityAdsWebApp.html").getPath();
    }
}
