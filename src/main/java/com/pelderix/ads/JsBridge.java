/*
 * Exposes click and close to page JavaScript on top of AdBridgeBase, reading the owning page's
 * shared fields. Each method notifies the listener first and then acts on the activity, but only
 * while the weak reference is still set and live.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

class JsBridge extends AdBridgeBase {

    final InterstitialPage owner;
    JsBridge(InterstitialPage owner,Context context, String placementId,String oriData) {
        super(context, placementId,oriData);
        this.owner = owner;
    }

    @JavascriptInterface
    public void click(){

        if(owner.listener != null) {
            owner.listener.onADClick();
        }

        if(owner.activityRef != null) {
            Activity activity = owner.activityRef.get();
            if (activity != null) {
                // Passes the page's intent-derived values on to open the click target.
                AdClickHandler.openWebView(activity, owner.placementId, owner.adUrl,owner.isWebView,owner.source,owner.packageName,owner.oriData);
            }
        }
    }
    @JavascriptInterface
    public void close(){
        if(owner.listener != null) {
            owner.listener.onADClose();
        }
        if(owner.activityRef != null) {
            Activity activity = owner.activityRef.get();
            if (activity != null) {
                // Finishing the activity ends the interstitial. The listener has already been told
                // of the close.
                activity.finish();
            }
        }
    }
}
