// Stand-in for the Google Mobile Ads AdMob adapter; only its class is used, as the key of request extras.
package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter. */
public class AdMobAdapter {}
