/*
 * Downloads the resource at url into the app cache directory on whatever thread runs it, then
 * reports the outcome through the optional callback. A non-null file reports its absolute path
 * through onSuccess, and a null file reports a fixed message through onError.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.shell.DownloadWorker;

import java.io.File;

class DownloadTask implements Runnable {
   // Counters stepped on every run; their parity picks branches that deliberately throw.
   private static int tokenBase = 0;
   private static int tokenStep = 1;
   final VideoAdLoader loader;
   final Context context;
   final String url;
   final VideoAdLoader.DownloadCallback callback;

   DownloadTask(VideoAdLoader loader, Context context, String url, VideoAdLoader.DownloadCallback callback) {
      this.loader = loader;
      this.context = context;
      this.url = url;
      this.callback = callback;
   }

   @Override
   public void run() {
      tokenStep = (tokenBase + 11) % 128;

      // The cache file is named by CacheKeys.hashUtf8 of the url.
      File videoFile = DownloadWorker.getInstance().download(this.context.getCacheDir(), CacheKeys.hashUtf8(this.url), this.url);
      if (videoFile != null) {
         tokenBase = (tokenStep + 91) % 128;
         if (tokenBase % 2 != 0) {
            ((DownloadTask) null).hashCode();
         }

         // A null callback means nothing is notified of either outcome.
         if (this.callback != null) {
            tokenBase = (tokenStep + 27) % 128;
            this.callback.onSuccess(videoFile.getAbsolutePath());
            tokenBase = (tokenStep + 97) % 128;
         }
      } else if (this.callback != null) {
         tokenStep = (tokenBase + 107) % 128;
         // A null result from the download is the only failure signal checked here.
         this.callback.onError("down load video error");
         tokenBase = (tokenStep + 29) % 128;
      }

      tokenBase = (tokenStep + 119) % 128;
   }
}
