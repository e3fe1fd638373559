// Stand-in for the AppLovin SDK.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/** Stand-in for the AppLovin interstitial dialog. */
public interface AppLovinInterstitialAdDialog {
    void setAdClickListener(AppLovinAdClickListener listener);
    void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener);
    void showAndRender(AppLovinAd ad);
}
