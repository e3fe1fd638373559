// Stand-in for the AdColony SDK.
package com.adcolony.sdk;

/** Stand-in for the AdColony reward listener. */
public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
