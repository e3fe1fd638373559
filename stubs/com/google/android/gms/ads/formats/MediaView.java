// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads media view: a plain container. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
