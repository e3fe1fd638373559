package com.pelderix.ads;

/** The loader a DownloadTask is built with, and the callback it reports the downloaded path to. */
public class VideoAdLoader {

    public interface DownloadCallback {
        /**
         * Receives the absolute path of the downloaded file.
         */
        void onSuccess(String absolutePath);

        void onError(String message);
    }
}
