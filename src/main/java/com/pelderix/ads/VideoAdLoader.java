package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.shell.LoadExecutor;

/**
 * Downloads campaign media into the cache dir under the hashed URL, the name CacheWebViewClient
 * serves the own interstitial page from.
 */
public class VideoAdLoader {

    public interface DownloadCallback {
        void onSuccess(String absolutePath);

        void onError(String message);
    }

    /** Runs on the background pool; the callback is called there. */
    public void download(Context context, String url, DownloadCallback callback) {
        LoadExecutor.execute(new DownloadTask(this, context, url, callback));
    }
}
