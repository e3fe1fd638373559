package com.pelderix.ads;

import android.content.Context;

/** Base of the interstitial units that InterstitialAdController loads in turn; results go to owner. */
public abstract class InterstitialAdapter extends AdUnit {
    protected InterstitialAdController owner;

    public InterstitialAdapter(InterstitialAdController owner) {
        this.owner = owner;
    }

    public abstract void load(Context context);

    public abstract void show(Context context);

    /**
     * True only while show has something to display. FallbackInterstitial clears its campaign once
     * the ad is shown.
     */
    public abstract boolean isReady();

    public abstract void destroy();
}
