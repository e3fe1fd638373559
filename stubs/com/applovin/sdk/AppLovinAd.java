// Stand-in for the AppLovin SDK.
package com.applovin.sdk;

/** Stand-in for an AppLovin ad. */
public interface AppLovinAd {
    String getZoneId();
}
