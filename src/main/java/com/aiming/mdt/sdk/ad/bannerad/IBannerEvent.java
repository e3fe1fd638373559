package com.aiming.mdt.sdk.ad.bannerad;

import android.content.Context;

/** A banner ad as the app drives it. */
public interface IBannerEvent {

    /**
     * The banner size; the example passes 320 x 50.
     */
    void loadAndShow(Context context, int width, int height);

    void destroy();
}
