package com.aiming.mdt.sdk.shell;

import android.content.Context;

import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.IOUtil;
import com.pelderix.ads.AdLog;
import com.pelderix.ads.HostType;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/** Saves uncaught exceptions to the files dir and uploads them to the sdk host on a later init. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * The default handler from before init; every crash is passed on to it.
     */
    private Thread.UncaughtExceptionHandler previous;
    private File crashDir;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** Installs this as the default handler once; it saves the crash and passes it on to the previous one. */
    public synchronized void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        // A repeated init only updates crashDir. Installing again would make previous point at
        // this handler and loop forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Anything thrown while saving, including a null crashDir before init, is swallowed so the
        // previous handler still gets the crash.
        try {
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            crashDir.mkdirs();
            // One file per crash, named by its time in milliseconds, with the thread name on the
            // first line.
            IOUtil.cacheFile(new File(crashDir, System.currentTimeMillis() + ".log"),
                    (thread.getName() + "\n" + trace).getBytes(Constants.UTF_8));
        } catch (Throwable ignored) {
        }
        // With no previous handler, handling ends here.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    /** Posts each saved log to the sdk host's /crash off the calling thread and deletes the ones it accepted. */
    public void uploadCrashLog(final Context context) {
        // The list is taken on the calling thread before the upload starts, so logs written later
        // wait for the next call.
        final File[] logs = new File(context.getFilesDir(), "crash").listFiles();
        final String host = AdConfigHelper.getHost(context, HostType.sdk);
        // Nothing to do without logs or without an sdk host; getHost gives an empty string while
        // no config is stored.
        if (logs == null || logs.length == 0 || host.isEmpty()) {
            return;
        }
        LoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each log gets its own connection. One failure is logged and the remaining logs
                // are still sent.
                for (File log : logs) {
                    HttpURLConnection conn = null;
                    try {
                        byte[] body = IOUtil.toBytes(log);
                        conn = (HttpURLConnection) new URL(host + "/crash").openConnection();
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(60000);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body == null ? new byte[0] : body);
                        out.close();
                        // Only a 200 answer deletes the log; any other answer keeps it for the
                        // next upload.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            log.delete();
                        }
                    } catch (Exception e) {
                        AdLog.debug("upload crash error " + e.toString());
                    } finally {
                        IOUtil.close(conn);
                    }
                }
            }
        });
    }
}
