package com.aiming.mdt.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** Stream, file, connection and network helpers; only copy throws. */
public class IOUtil {

    /**
     * Null is allowed, so finally blocks can call this without a check.
     */
    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Null-safe, and errors from close are dropped.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies everything until the end of the input. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads 4 KB at a time. read returns -1 only at the end of input.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** The whole file as text, or null when it is missing or unreadable. */
    public static String toString(File file, String charsetName) {
        byte[] bytes = toBytes(file);
        try {
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also gives null.
            return bytes == null ? null : new String(bytes, charsetName);
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole file, or null when it is missing or unreadable. */
    public static byte[] toBytes(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Writes or overwrites the file; errors are swallowed. */
    public static void cacheFile(File file, byte[] data) {
        OutputStream out = null;
        try {
            // Truncates any existing content before writing.
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException ignored) {
        } finally {
            close(out);
        }
    }

    /** True when there is no connected active network, or no context to ask. */
    public static boolean isNetworkUnavailable(Context context) {
        // A null context counts as no network instead of throwing.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network gives null info, which also counts as unavailable.
        return info == null || !info.isConnected();
    }
}
