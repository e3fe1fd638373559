package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the own interstitial page, with JavaScript on for the page's "sdk" bridge.
 */
public class AdWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context) {
        super(context);
        // Must stay on, because the page's "sdk" bridge runs in JavaScript.
        getSettings().setJavaScriptEnabled(true);
    }
}
