/*
 * Loads image bytes for a URL, first from a file in the app cache directory and otherwise over
 * HTTP. loadImage checks the cache file. On a hit it calls the listener straight away on the
 * calling thread. On a miss, downloadImage hands a Runnable to LoadExecutor. That Runnable fetches
 * the URL, writes the bytes to the same cache file through cacheDownloaded and saveToCache, and
 * then reports to the listener. Both the read and the write name the file by CacheKeys.hashUtf8 of
 * the URL, which is why a download feeds later cache hits.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageCache {
    private static int seed = 0;
    private static int index = 1;
    /**
     * Single shared instance, created when the class loads and returned by getInstance.
     */
    private static final ImageCache instance = new ImageCache();

    // State of the download task
    private static int counter = 0;
    private static int stateIndex = 1;

    static {
        int next = seed + 9;
        index = next % 128;
        if (next % 2 == 0) {
            int length = 98 / 0;
        }
    }

    /**
     * Called from the download Runnable to store fetched bytes through saveToCache before the
     * listener is told of them.
     */
    static void cacheDownloaded(ImageCache cache, Context ctx, byte[] bytes, String url) {
        int next = index + 89;
        seed = next % 128;
        cache.saveToCache(ctx, bytes, url);
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        index = (seed + 31) % 128;
    }

    public static ImageCache getInstance() {
        int next = index + 71;
        seed = next % 128;
        ImageCache cache = instance;
        if (next % 2 != 0) {
            int length = 23 / 0;
        }
        index = (seed + 57) % 128;
        return cache;
    }

    /**
     * Receives either the raw image bytes or a text describing why loading failed; listener
     * arguments may be null everywhere, in which case results are only cached or logged.
     */
    public static interface LoadListener {
        void onError(String message);

        void onLoaded(byte[] data);
    }

    /**
     * A cache hit answers synchronously. A miss answers later from the Runnable submitted in
     * downloadImage, so callers must not expect the callback before this method returns.
     */
    public void loadImage(Context context, String url, LoadListener listener) {
        byte[] cached;
        int next = seed + 53;
        index = next % 128;
        if (next % 2 == 0) {
            Object[] formatArgs = new Object[1];
            formatArgs[1] = url;
            AdLog.debug(String.format("check img url : %s", formatArgs));
            cached = readFromCache(context, url);
        } else {
            AdLog.debug(String.format("check img url : %s", url));
            cached = readFromCache(context, url);
        }
        if (cached != null) {
            AdLog.debug(String.format("has cached url : %s", url));
            if (listener != null) {
                int loadedStep = seed + 15;
                index = loadedStep % 128;
                listener.onLoaded(cached);
                if (loadedStep % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
            }
        } else {
            // Anything thrown while submitting the download is sent to onError with the
            // throwable's message, which may itself be null.
            try {
                downloadImage(context, url, listener);
                index = (seed + 39) % 128;
            } catch (Throwable th) {
                if (listener != null) {
                    listener.onError(th.getMessage());
                    index = (seed + 117) % 128;
                }
                AdLog.debugException("load Bitmap error", th);
                seed = (index + 69) % 128;
            }
        }
        index = (seed + 23) % 128;
    }

    /**
     * Submits the fetch to LoadExecutor. If execute throws an Exception, the listener gets
     * "execute error" instead of a network result.
     */
    private void downloadImage(final Context ctx, final String url, final LoadListener listener) {
        try {
            LoadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    boolean failed = false;
                    try {
                        try {
                            conn = (HttpURLConnection) new URL(url).openConnection();
                            conn.setDoInput(true);
                            conn.setUseCaches(true);
                            // Waits up to 30 seconds to connect and 60 seconds between reads.
                            conn.setConnectTimeout(30000);
                            conn.setReadTimeout(60000);
                            conn.connect();
                            // Only 200 counts as success. A 404 with message Not Found, for
                            // example, reaches the listener as "response error 404 Not Found".
                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                InputStream inputStream = conn.getInputStream();
                                // 1024 is only the starting capacity; the stream grows to fit the
                                // whole body, which is held in memory.
                                ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
                                IOUtil.copy(inputStream, output);
                                inputStream.close();
                                conn.disconnect();
                                byte[] bytes = output.toByteArray();
                                // Caching happens before onLoaded, so a loadImage for the same URL
                                // made from inside the callback already finds the file.
                                cacheDownloaded(ImageCache.this, ctx, bytes, url);
                                if (listener != null) {
                                    int next = counter + 67;
                                    stateIndex = next % 128;
                                    listener.onLoaded(bytes);
                                    if (next % 2 == 0) {
                                        int length = ((Object[]) null).length;
                                    }
                                }
                                counter = (stateIndex + 19) % 128;
                            } else if (listener != null) {
                                String msg = conn.getResponseCode() + " " + conn.getResponseMessage();
                                listener.onError(String.format("response error %s", msg));
                                stateIndex = (counter + 19) % 128;
                            }
                        } catch (Exception e) {
                            failed = true;
                            AdLog.debug("cl " + e.toString());
                            if (listener != null) {
                                listener.onError(String.format("response error %s", e.toString()));
                                stateIndex = (counter + 15) % 128;
                            }
                        }
                    } catch (Throwable th) {
                        IOUtil.close(conn);
                        throw th;
                    }
                    // Closes the connection after success, a non-200 reply or a caught Exception.
                    IOUtil.close(conn);
                    if (failed) {
                        stateIndex = (counter + 105) % 128;
                    } else {
                        stateIndex = (counter + 43) % 128;
                    }
                    stateIndex = (counter + 97) % 128;
                }
            });
            seed = (index + 95) % 128;
        } catch (Exception ex) {
            AdLog.debug("load execute error " + ex.toString());
            if (listener != null) {
                listener.onError("execute error");
                seed = (index + 15) % 128;
            }
        }
        int next = seed + 71;
        index = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The same URL always maps to the same file name, so a repeated download overwrites the
     * earlier copy.
     */
    private void saveToCache(Context ctx, byte[] bytes, String url) {
        AdLog.debug(String.format("cache bitmap url : %s", url));
        File file = new File(ctx.getCacheDir(), CacheKeys.hashUtf8(url));
        IOUtil.cacheFile(file, bytes);
        int next = seed + 95;
        index = next % 128;
        if (next % 2 == 0) {
            int length = 49 / 0;
        }
    }

    /**
     * A cache hit is judged only by the file existing, with no age check. A missing file gives
     * null, which loadImage treats as a miss, and an existing file is read in full.
     */
    private byte[] readFromCache(Context ctx, String url) {
        File file = new File(ctx.getCacheDir(), CacheKeys.hashUtf8(url));
        if (!file.exists()) {
            int missStep = seed + 27;
            index = missStep % 128;
            if (missStep % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return null;
        }
        int readStep = seed + 13;
        index = readStep % 128;
        byte[] bytes = IOUtil.toBytes(file);
        if (readStep % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int returnStep = seed + 13;
        index = returnStep % 128;
        if (returnStep % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return bytes;
    }
}
