package com.aiming.mdt.sdk.shell;

import android.content.Context;

import com.aiming.mdt.sdk.util.IOUtil;
import com.pelderix.ads.AdSlot;
import com.pelderix.ads.HostType;
import com.pelderix.ads.ShellConfig;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the config server's answer, plain UTF-8 JSON, in the app's files dir and the parsed
 * ShellConfig in memory. getPById has no Context, so it answers from the copy that the last
 * refreshConfig or getShellConfig loaded.
 */
public class AdConfigHelper {
    private static final String FILE_NAME = "shell_config.json";
    /**
     * Null until a config has parsed; read and written only under the class lock.
     */
    private static ShellConfig settings;

    /** Stores a readable body and returns true; a body that isn't a config keeps the old one. */
    public static synchronized boolean refreshConfig(Context context, byte[] body) {
        try {
            String text = new String(body, StandardCharsets.UTF_8);
            // Parsing comes first, so a body that fails leaves both the file and memory unchanged.
            ShellConfig parsed = new ShellConfig(new JSONObject(text));
            // The raw bytes are stored, so the file reparses to the same config. cacheFile
            // swallows write errors, so a failed write still returns true.
            IOUtil.cacheFile(new File(context.getFilesDir(), FILE_NAME), body);
            settings = parsed;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The stored config, or null before one has been stored. */
    public static synchronized ShellConfig getShellConfig(Context context) {
        // Only a call with a context, while nothing is in memory, reads the file. A missing or
        // unparsable file leaves null, and the file is read again on the next call.
        if (settings == null && context != null) {
            String text = IOUtil.toString(new File(context.getFilesDir(), FILE_NAME), "UTF-8");
            try {
                settings = text == null ? null : new ShellConfig(new JSONObject(text));
            } catch (Exception e) {
                settings = null;
            }
        }
        return settings;
    }

    /** The slot with this id or with a network entry of this name; null when unknown. */
    public static synchronized AdSlot getPById(String id) {
        // Never reads the file, so it is null until refreshConfig or getShellConfig has loaded a
        // config.
        return settings == null ? null : settings.findEntry(id);
    }

    public static String getHost(Context context, HostType type) {
        ShellConfig config = getShellConfig(context);
        // Gives an empty string, not null, when there is no config, so callers can test isEmpty().
        return config == null ? "" : config.getHost(type);
    }
}
