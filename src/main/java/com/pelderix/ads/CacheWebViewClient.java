/*
 * Serves WebView resource requests from files in the activity's cache directory when a matching
 * file exists, and otherwise lets the WebView fetch the resource normally. The owner's weak
 * activity reference is read on every request, so once InterstitialPage.onDestroy clears it,
 * interception stops and every request falls through to the default.
 */
package com.pelderix.ads;

import android.app.Activity;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;

class CacheWebViewClient extends WebViewClient {
    final InterstitialPage owner;

    CacheWebViewClient(InterstitialPage owner){
        this.owner = owner;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        AdLog.debug("response url:"+url);
        // Null before onCreate and after onDestroy, and the referent can be collected separately,
        // so both checks are needed to reach the cache directory.
        if(owner.activityRef!=null) {
            Activity activity = owner.activityRef.get();
            if (activity != null) {
                try {
                    // serve from the cache file, falling back to the preloaded copy
                    File file = new File(activity.getCacheDir(), CacheKeys.hashUtf8(url));
                    File preloadFile = new File(activity.getCacheDir(), CacheKeys.hashUtf8(url + "preload"));

                    if(!file.exists()){
                        if(preloadFile.exists()){
                            file = preloadFile;
                        }else{
                            file = null;
                        }
                    }

                    if (file != null) {
                        if (file.exists()) {
                            FileInputStream inputStream = new FileInputStream(file);
                            String ext = MimeTypeMap.getFileExtensionFromUrl(url);
                            // The MIME type is null when the extension has no mapping, and the
                            // encoding is passed as null.
                            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                            AdLog.debug("has cached file :" + url);
                            return new WebResourceResponse(type, null, inputStream);
                        }
                    }

                } catch (Exception e) {
                    // Any failure, such as the file vanishing between exists and open, is logged
                    // and the request goes to the default loader.
                    AdLog.debugException("webView cache error", e);
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
