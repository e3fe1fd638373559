package com.aiming.mdt.sdk.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The slot inside a NativeAdView where the network's media view is put. */
public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor lets the view be declared in an XML layout.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
