package com.aiming.mdt.sdk.ad.interstitialAd;

import android.app.Activity;
import android.os.Bundle;

import com.pelderix.ads.InterstitialPage;

/** Host Activity of the own web interstitial: forwards its lifecycle to InterstitialPage. */
public class InterstitialActivity extends Activity {

    /**
     * One page per activity instance, so no state is shared between two shown interstitials.
     */
    private final IInterstitialActivityEvent event = new InterstitialPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        event.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before super.onDestroy, while the activity is still whole.
        event.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page sees back first; super.onBackPressed then finishes the activity as usual.
        event.onBackPressed(this);
        super.onBackPressed();
    }
}
