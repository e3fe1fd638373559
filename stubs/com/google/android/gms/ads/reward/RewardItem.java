// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.reward;

/** Stand-in for the reward a finished rewarded video grants. */
public class RewardItem {}
