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
     * Returns dir/fileName holding the body of url, or null on failure. A file already there is
     * returned as is; a new body is written to a temporary file and renamed, so the name never
     * holds a partial download.
     */
    public File download(File dir, String fileName, String url) {
        File target = new File(dir, fileName);
        if (target.isFile() && target.length() > 0) {
            return target;
        }
        HttpURLConnection conn = null;
        OutputStream out = null;
        File tmp = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdLog.debug("download " + conn.getResponseCode() + " " + url);
                return null;
            }
            tmp = File.createTempFile(fileName, ".tmp", dir);
            InputStream in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            IOUtil.copy(in, out);
            in.close();
            out.close();
            return tmp.renameTo(target) ? target : null;
        } catch (Exception e) {
            AdLog.debug("download error " + e.toString());
            return null;
        } finally {
            IOUtil.close(out);
            IOUtil.close(conn);
            if (tmp != null) {
                tmp.delete();
            }
        }
    }
}
