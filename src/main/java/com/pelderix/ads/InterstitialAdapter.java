package com.pelderix.ads;

import android.content.Context;

/** Base of the interstitial units that InterstitialAd2 loads in turn; results go to owner. */
public abstract class InterstitialAdapter extends AdUnit {
    protected InterstitialAd2 owner;

    public InterstitialAdapter(InterstitialAd2 owner) {
        this.owner = owner;
    }

    public abstract void load(Context context);

    public abstract void show(Context context);

    public abstract boolean isReady();

    public abstract void destroy();
}
