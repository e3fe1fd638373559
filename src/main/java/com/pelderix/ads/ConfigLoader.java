package com.pelderix.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.admuing.danmaku.Danmaku;
import com.aiming.mdt.sdk.AdtAds;
import com.aiming.mdt.sdk.Callback;
import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.shell.CrashHandler;
import com.aiming.mdt.sdk.shell.EventLoader;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class ConfigLoader {
    public static boolean initialized;

    private boolean initPending = true;
    private long lastRequestTime = 0L;
    private Danmaku danmaku;
    private static final ConfigLoader instance = new ConfigLoader();

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        return instance;
    }

    public void init(final Context context, final String key, final Callback callback) {
        try {
            loadConfig(context, key, callback);
        } catch (Exception ex) {
            AdLog.debug("init error: " + ex.toString());
            initPending = true;
            notifyError(callback, "1001");
        }
    }

    private void loadConfig(Context context, String key, Callback callback) {
        if (initPending) {
            try {
                AdLog.setLoggingEnabled((new File(context.getFilesDir(), "log.txt")).exists());
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.init(context);

                crashHandler.uploadCrashLog(context);
            } catch (Throwable e) {
                AdLog.debugException("init error", e);
            }
        }

        if (IOUtil.isNetworkUnavailable(context)) {
            notifyError(callback, "1004");
            return;
        }

        // at most one config request every 30 seconds
        if (System.currentTimeMillis() - lastRequestTime < 30 * 1000) {
            notifyError(callback, "1008");
            return;
        }

        lastRequestTime = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(
                "https://sdk.config-service.example/conf?v=6&plat=1&k=" + key + "&sv=159");
            AdLog.debug("init url:" + url.toString());


            connection = (HttpURLConnection) url.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Connection", "close");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);

            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(buildConfigPayload(context));
            outputStream.close();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream responseOutput = new ByteArrayOutputStream(1024);
                IOUtil.copy(inputStream, responseOutput);
                inputStream.close();
                connection.disconnect();

                if (!AdConfigHelper.refreshConfig(context, responseOutput.toByteArray())) {
                    notifyError(callback, "1006");
                    AdLog.debug("refresh config error");
                    return;
                }
                if (initPending) {
                    setupShellConfig(context, callback);
                    final Application application = (Application) context.getApplicationContext();
                    // Registered once, however often a pending init is retried.
                    if (danmaku == null) {
                        danmaku = new Danmaku();
                        application.registerActivityLifecycleCallbacks(danmaku);
                    }
                } else {
                    notifySuccess(callback);
                    return;
                }
            } else {
                String status = connection.getResponseCode() + " " + connection.getResponseMessage();
                AdLog.debug("status: " + status);
                notifyError(callback, "1005");
                return;
            }
        } catch (Exception ex) {
            AdLog.debugException("conf", ex);
            notifyError(callback, "1001");
            return;
        } finally {
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtil.close(connection);
        }
    }

    private void notifyError(final Callback callback, final String errorCode) {
        if (callback == null) {
            return;
        }
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorCode);
            }
        });
    }

    private void notifySuccess(final Callback callback) {
        initialized = true;
        if (callback == null) {
            return;
        }
        AdtAds.runOnUiThread(new ConfigLoaderSuccessTask(this, callback));
    }

    private void setupShellConfig(Context context, Callback callback) {
        if (AdConfigHelper.getShellConfig(context) == null) {
            AdLog.debug("empty shellconfig");
            notifyError(callback, "1006");
            return;
        }
        try {
            AdEventHandler adEventHandler = new AdEventHandler();
            if (!adEventHandler.load(context)) {
                notifyError(callback, "1007");
            } else {
                EventLoader.setUpAdEvent(adEventHandler);
                saveCoreVersion(context, adEventHandler.getCoreVersion());
                notifySuccess(callback);
                initPending = false;
                try {
                    initModules(context);
                } catch (Exception e) {
                    AdLog.debug(e.toString());
                }
            }
        } catch (Throwable tr) {
            initPending = true;
            AdLog.debugException("error", tr);
            notifyError(callback, "1001");
        }
    }

    private void saveCoreVersion(Context ctx, int coreVersion) {
        AdLog.debug(String.format(Locale.getDefault(), "save core version : %d", coreVersion));
        SharedPreferences preferences = ctx.getSharedPreferences("core", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sdk_version", Integer.toString(coreVersion));
        editor.apply();
    }

    private void initModules(Context context) {
        GtEventInitializer gtInit = new GtEventInitializer();
        gtInit.init(context);

        AtEventInitializer atInit = new AtEventInitializer();
        atInit.init(context);

        CastEventInitializer castInit = new CastEventInitializer();
        castInit.init(context);
    }

    private byte[] buildConfigPayload(Context context) {
        // device fields are joined with the \u0001 control character
        String separator = String.valueOf((char)1);
        ConfigStore deviceInstance = ConfigStore.getInstance(context);
        String target = TextUtils.join(separator, new Object[]{
            deviceInstance.getDeviceValue("device"),
            deviceInstance.getDeviceValue("model"),
            deviceInstance.getDeviceValue("product"),
            deviceInstance.getDeviceValue("device_manufacturer"),
            deviceInstance.getDeviceValue("device_type"),
            deviceInstance.getDeviceValue("display_width"),
            deviceInstance.getDeviceValue("display_height"),
            deviceInstance.getDeviceValue("screen_density"),
            deviceInstance.getDeviceValue("screen_size"),
            deviceInstance.getDeviceValue("sdk"),
            deviceInstance.getDeviceValue("os_version"),
            deviceInstance.getDeviceValue("os_build"),
            deviceInstance.getDeviceValue("hardware_name"),
            deviceInstance.getDeviceValue("carrier"),
            deviceInstance.getDeviceValue("lang_code"),
            deviceInstance.getDeviceValue("lang"),
            deviceInstance.getDeviceValue("imei"),
            deviceInstance.getDeviceValue("aid"),
            deviceInstance.getDeviceValue("gaid"),
            deviceInstance.getDeviceValue("ro.build.display.id"),
            deviceInstance.getDeviceValue("os.arch"),
            deviceInstance.getDeviceValue("ro.product.cpu.abi"),
            deviceInstance.getDeviceValue("ro.product.cpu.abi2"),
            deviceInstance.getDeviceValue("vm_isa"),
            deviceInstance.getDeviceValue("country_code"),
            deviceInstance.getDeviceValue("package_name"),
            deviceInstance.getDeviceValue("carrier_info"),
            deviceInstance.getDeviceValue("sdk_version"),
            "",
            deviceInstance.getDeviceValue("ua"),
            deviceInstance.getDeviceValue("fb"),
            deviceInstance.getDeviceValue("con_type"),
            deviceInstance.getDeviceValue("brand"),
            deviceInstance.getDeviceValue("size"),
            deviceInstance.getDeviceValue("xdp"),
            deviceInstance.getDeviceValue("ydp"),
            deviceInstance.getDeviceValue("d_dpi"),
            deviceInstance.getDeviceValue("operator")});
        AdLog.debug(String.format("config content : %s", target));
        return Codec.encryptToBytes(target.trim());
    }
}
