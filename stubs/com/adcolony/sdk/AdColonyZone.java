// Stand-in for the AdColony SDK.
package com.adcolony.sdk;

/** Stand-in for an AdColony zone. */
public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) { this.zoneId = zoneId; }

    public String getZoneID() { return zoneId; }
}
