package com.aiming.mdt.sdk.shell;

import com.aiming.mdt.sdk.util.IOUtil;
import com.pelderix.ads.AdLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking file download into a cache directory. */
public class DownloadWorker {
    private static final DownloadWorker INSTANCE = new DownloadWorker();

    public static DownloadWorker getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the body of url straight to dir/fileName and returns that file, or null on failure.
     */
    public File download(File dir, String fileName, String url) {
        File target = new File(dir, fileName);
        HttpURLConnection conn = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // Only 200 counts as success.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdLog.debug("download " + conn.getResponseCode() + " " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            // Any existing file with this name is overwritten.
            out = new FileOutputStream(target);
            IOUtil.copy(in, out);
            in.close();
            out.close();
            return target;
        } catch (Exception e) {
            AdLog.debug("download error " + e.toString());
            return null;
        } finally {
            // On the normal path these close an already closed stream, which is harmless. On the
            // error path they release what was opened.
            IOUtil.close(out);
            IOUtil.close(conn);
        }
    }
}
