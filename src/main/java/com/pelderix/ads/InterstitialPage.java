/*
 * Builds and runs a full-screen interstitial page inside a host activity that forwards its
 * lifecycle calls here. onCreate reads the ad parameters from the launching intent and looks up
 * the listener for the placement. loadAdPage then builds a web view that fetches the page from the
 * configured host, serves cached resources through CacheWebViewClient and exposes a JsBridge to
 * page script. The package-visible fields are shared state read by those two classes, and
 * onDestroy clears the activity reference, bridge and listener so they stop acting after teardown.
 */
package com.pelderix.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.ad.AdtAdMarketView;
import com.aiming.mdt.sdk.ad.interstitialAd.IInterstitialActivityEvent;
import com.aiming.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.aiming.mdt.sdk.shell.AdConfigHelper;

import java.lang.ref.WeakReference;

public class InterstitialPage implements IInterstitialActivityEvent{

    private RelativeLayout container;
    /**
     * Held weakly so the page does not keep the activity alive. Readers must handle both null and
     * a cleared reference.
     */
    WeakReference<Activity> activityRef;

    String placementId;
    InterstitialAdListener listener;
    String adUrl;
    private AdWebView webView;
    String oriData;
    private String campaignId;
    private String creativeId;
    private int adMark = 1;
    String packageName;
    @Override
    public void onCreate(Activity activity) {
        container = new RelativeLayout(activity);
        container.removeAllViews();
        activity.setContentView(container);
        activityRef = new WeakReference<>(activity);
        placementId = activity.getIntent().getStringExtra("placementId");

        // May return null when nothing is registered for the placement, which is why every
        // listener use is null-checked.
        listener = ListenerRegistry.getInstance().findListener(placementId);
        adUrl = activity.getIntent().getStringExtra("adUrl");
        playUrl = activity.getIntent().getStringExtra("play_url");
        isWebView = activity.getIntent().getBooleanExtra("iswebview", false);
        oriData = activity.getIntent().getStringExtra("ori_data");
        this.campaignId = activity.getIntent().getStringExtra("campaign_id");
        this.creativeId = activity.getIntent().getStringExtra("creative_id");
        // Defaults to 1 when the extra is absent, so the market view is shown unless the intent
        // sets another value.
        adMark = activity.getIntent().getIntExtra("ad_mark", 1);
        this.packageName = activity.getIntent().getStringExtra("packageName");
        source = activity.getIntent().getIntExtra("sc", 0);
        loadAdPage(activity);
    }
    private JsBridge bridge;
    private String playUrl;
    boolean isWebView = false;
    int source;
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void loadAdPage(Activity activity) {
        webView = new AdWebView(activity);
        // Set before loadUrl so that the first page request is also intercepted.
        webView.setWebViewClient(new CacheWebViewClient(this));
        container.addView(webView);
        // Adjusted after addView because the container supplies default layout params only when
        // the view is added.
        webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bridge = new JsBridge(this,activity, placementId,oriData);
        // Page script reaches the bridge as the global "sdk", for example sdk.click() and
        // sdk.close().
        webView.addJavascriptInterface(bridge, "sdk");
        if(adMark == 1) {
            AdtAdMarketView marketView = new AdtAdMarketView(activity);
            container.addView(marketView);
            // The cast holds because adding the view to a RelativeLayout gave it RelativeLayout
            // params. The rules pin it to the bottom-left corner.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marketView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // Added after the full-size web view, so it is raised to draw above it.
            marketView.bringToFront();
        }
        // The parameters are appended UTF-8 encoded after "/iv?" on the host returned for the sdk
        // host type.
        String url=  AdConfigHelper.getHost(activity, HostType.sdk)+"/iv?"+new QueryString()
            .add("v","2")
            .add("plat","1")
            .add("sdkv", "4.5.9")
            .add("mv",127)
            .add("pid",placementId)
            .add("cid",this.campaignId)
            .add("ctid",this.creativeId)
            .encodeUtf8();
        AdLog.debug("iv:"+url);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the view removal and destroy are posted to the UI thread. The reference, bridge and
        // listener below are cleared immediately on the calling thread.
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(container!=null){
                    if(webView!=null){
                        container.removeView(webView);
                        webView.destroy();
                    }
                }
            }
        });

        if(activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        if(bridge!=null) {
            bridge.onDestroy();
        }
        bridge = null;
        listener = null;
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Back presses only notify the listener. This method does not finish the activity.
        if(listener != null) {
            listener.onADClose();
        }
    }


}
