// Stand-in for the AppLovin SDK.
package com.applovin.impl.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK settings; it holds nothing. */
public class AppLovinInternalSdkSettings {
    public AppLovinInternalSdkSettings(Context context) {}
}
