// Stand-in for the AdColony SDK.
package com.adcolony.sdk;

/** Stand-in for an AdColony reward. */
public class AdColonyReward {
    private final boolean success;

    AdColonyReward(boolean success) { this.success = success; }

    public boolean success() { return success; }
}
