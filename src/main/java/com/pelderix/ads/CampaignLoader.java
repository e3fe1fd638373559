/*
 * Loads ad campaigns through one shared loader instance and reports load results to the server.
 * loadAd checks the shell config, the VPN rule, the network and the host, then builds a JSON
 * request from the placement and device values and schedules it on LoadExecutor. The task gzips
 * and encrypts the request, posts it, parses the reply and hands a single campaign or a failure
 * reason to the listener. sendLoadResult runs the same checks without a listener and passes a
 * similar map to RequestTask, which reuses gzipCompress for the same body pipeline.
 */
package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;

import com.aiming.mdt.sdk.shell.AdConfigHelper;
import com.aiming.mdt.sdk.shell.LoadExecutor;
import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.DeviceStatus;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignLoader extends CampaignStore {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this loader.
     */
    private static final CampaignLoader instance = new CampaignLoader();

    public static CampaignLoader getInstance() {
        return instance;
    }

    /**
     * Returns silently when the config, the network or the host is missing, so a caller cannot
     * tell whether a report was scheduled; placement must be non-null because its toString is
     * logged first.
     */
    @Override
    public void sendLoadResult(Context context, final PlacementInfo placement, final String net, final String stage) {
        AdLog.debug(String.format("callLR placement : %s", placement.toString()));

        ShellConfig initInfo = AdConfigHelper.getShellConfig(context);
        if (initInfo == null) {
            AdLog.debug("initinfo is null return");
            return;
        }
        if (IOUtil.isNetworkUnavailable(context)) {
            AdLog.debug("network unavailable");
            return;
        }

        final String host = AdConfigHelper.getHost(context, HostType.sdk);
        if (TextUtils.isEmpty(host)) {
            AdLog.debug("empty host");
            return;
        }

        // stage is appended unencoded as the t query value, so it must already be URL-safe.
        final String baseUrl = host + "/lr?v=2&plat=1&mv=127&sdkv=4.5.9&t=" + stage;

        // Unlike loadAd, this map holds only strings and gets no cids, so the report carries the
        // device fields but no impression history.
        final ConfigStore deviceInfo = ConfigStore.getInstance(context);
        final Map<String, String> data = new HashMap<>();
        data.put("pid", placement.getPlacementId());
        data.put("width", Integer.toString(placement.getWidth()));
        data.put("height", Integer.toString(placement.getHeight()));
        data.put("device_id", deviceInfo.getDeviceValue("gaid"));
        data.put("con_type", ConfigStore.getConnectionType(context));
        data.put("maker", deviceInfo.getDeviceValue("device_manufacturer"));
        data.put("model", deviceInfo.getDeviceValue("model"));
        data.put("brand", deviceInfo.getDeviceValue("brand"));
        data.put("osv", deviceInfo.getDeviceValue("os_version"));

        // mapp is sent only for a non-empty network id; null or "" leaves the key out entirely.
        if (!TextUtils.isEmpty(net)) {
            data.put("mapp", net);
        }

        // The task runs later on the executor's thread; if scheduling throws, the failure is only
        // logged and the report is dropped.
        Runnable task = new RequestTask(this, data, baseUrl, context);
        try {
            LoadExecutor.execute(task);
        } catch (Throwable e) {
            AdLog.debugException("m load execute error :", e);
        }
    }

    /**
     * The listener may be null, and each check below is guarded for that. Failures found before
     * scheduling are reported on the caller's thread, while results from the request arrive on the
     * executor's thread.
     */
    public void loadAd(Context context, final PlacementInfo placement, final CampaignListener listener) {
        AdLog.debug(String.format("load placement : %s", placement.toString()));

        ShellConfig initInfo = AdConfigHelper.getShellConfig(context);
        if (initInfo == null) {
            if (listener != null) {
                listener.onAdFailed("empty init info");
            }
            AdLog.debug("initinfo is null return");
            return;
        }

        // a VPN connection is rejected unless the config is enabled
        if (!initInfo.isVpnAllowed() && DeviceStatus.isVpnUsed()) {
            if (listener != null) {
                listener.onAdFailed("vpn not allowed");
            }
            return;
        }

        // The network check comes after the config and VPN checks, so with no network and a VPN
        // that is not allowed the reason given is "vpn not allowed".
        if (!IOUtil.isNetworkUnavailable(context)) {
            final String host = AdConfigHelper.getHost(context, HostType.sdk);
            if (TextUtils.isEmpty(host)) {
                AdLog.debug("empty host");
                if (listener != null) {
                    listener.onAdFailed("empty host");
                }
                return;
            }

            final String baseUrl = host + "/cl?v=7&plat=1&mv=127&sdkv=4.5.9";

            final ConfigStore deviceInfo = ConfigStore.getInstance(context);
            // The values are typed Object so the same map can be wrapped by JSONObject, which
            // later receives the cids array alongside these strings.
            final Map<String, Object> data = new HashMap<>();
            final String pid = placement.getPlacementId();
            data.put("pid", pid);
            data.put("width", Integer.toString(placement.getWidth()));
            data.put("height", Integer.toString(placement.getHeight()));
            data.put("device_id", deviceInfo.getDeviceValue("gaid"));
            data.put("con_type", ConfigStore.getConnectionType(context));
            data.put("maker", deviceInfo.getDeviceValue("device_manufacturer"));
            data.put("model", deviceInfo.getDeviceValue("model"));
            data.put("brand", deviceInfo.getDeviceValue("brand"));
            data.put("osv", deviceInfo.getDeviceValue("os_version"));

            final JSONObject json = new JSONObject(data);
            try {
                // cids are added only when the slot's maximum impression count is non-zero; if put
                // throws a JSONException, the request is still sent without cids.
                AdSlot entry = initInfo.findEntry(pid);
                if (entry.getMaxImpr() != 0) {
                    json.put("cids", getImpressionCids(context, entry));
                }
            } catch (JSONException e) {
                AdLog.debug("cids error");
            }

            // The user agent is read here on the caller's thread and captured, so the task does
            // not touch ConfigStore.
            final String ua = deviceInfo.getDeviceValue("ua");
            Runnable task = new Runnable() {
                @Override
                public void run() {

                    HttpURLConnection conn = null;
                    try {
                        // The body is the JSON as UTF-8 bytes, gzipped and then passed to
                        // Codec.encrypt. A null result stops the task with "build req data error"
                        // before any connection is opened.
                        byte[] reqData = Codec.encrypt(gzipCompress(json.toString().getBytes(Constants.UTF_8)));
                        AdLog.debug(json.toString());
                        if (reqData == null) {
                            if (listener != null) {
                                listener.onAdFailed("build req data error");
                            }
                            return;
                        }

                        // setDoOutput makes HttpURLConnection send a POST. The connect timeout is
                        // 30 000 ms and the read timeout is 60 000 ms.
                        conn = (HttpURLConnection) new URL(baseUrl).openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestProperty("Connection", "close");
                        conn.setRequestProperty("Content-Type", "application/octet-stream");
                        conn.setRequestProperty("User-Agent", ua);
                        conn.setConnectTimeout(30 * 1000);
                        conn.setReadTimeout(60 * 1000);

                        conn.connect();

                        OutputStream out = conn.getOutputStream();
                        out.write(reqData);
                        out.flush();
                        out.close();
                        int code = conn.getResponseCode();
                        // Only 200 counts as success; any other code is logged with its message
                        // and reported as "empty campaign".
                        if (code == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
                            // 1024 is only the starting size; the buffer grows to hold the whole
                            // body.
                            ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
                            IOUtil.copy(in, output);
                            in.close();
                            conn.disconnect();

                            String body = output.toString("UTF-8");
                            if (TextUtils.isEmpty(body)) {
                                if (listener != null) {
                                    listener.onAdFailed("empty body");
                                }
                            } else {
                                CampaignResponse response = parseCampaigns(body);
                                // A null parse result and an empty campaign list both end in
                                // "empty campaign".
                                if (response == null || response.getCampaigns().size() <= 0) {
                                    if (listener != null) {
                                        listener.onAdFailed("empty campaign");
                                    }
                                } else {
                                    // pop takes one campaign from the response, and only that one
                                    // reaches the listener; any further campaigns are not passed
                                    // on.
                                    AdData ad = response.getCampaigns().pop();
                                    if (ad == null) {
                                        if (listener != null) {
                                            listener.onAdFailed("empty campaign");
                                        }
                                    } else {
                                        AdLog.debug("campaign:" + ad.toString());
                                        if (listener != null) {
                                            listener.onAdLoaded(ad);
                                        }
                                    }
                                }
                            }
                        } else {
                            String status = conn.getResponseCode() + " " + conn.getResponseMessage();
                            AdLog.debug("cl : " + status);
                            if (listener != null) {
                                listener.onAdFailed("empty campaign");
                            }
                        }
                    } catch (Throwable e) {
                        AdLog.debugException("cl error:", e);
                        if (listener != null) {
                            listener.onAdFailed("empty campaign");
                        }
                    } finally {
                        // The input stream is closed even after a non-200 reply, when
                        // getInputStream throws an IOException that is only printed; the
                        // connection is then released through IOUtil.close.
                        if (conn != null) {
                            try {
                                conn.getInputStream().close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        IOUtil.close(conn);
                    }
                }
            };
            // If the executor refuses the task, the listener gets "load execute error" on the
            // caller's thread.
            try {
                LoadExecutor.execute(task);
            } catch (Throwable e) {
                AdLog.debugException("load execute error :", e);
                if (listener != null) {
                    listener.onAdFailed("load execute error");
                }
            }
        } else {
            if (listener != null) {
                listener.onAdFailed("network unavailable");
            }
        }
    }

    /**
     * Returns whatever reached the buffer, never null. Even an empty input yields a complete gzip
     * stream of header and trailer, and after an IOException the bytes written so far are
     * returned, so the caller's null check only covers Codec.encrypt.
     */
    static byte[] gzipCompress(byte[] data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gos = new GZIPOutputStream(baos);
            gos.write(data);
            gos.close();
        } catch (IOException e) {
            AdLog.debugException("gzip compress error.", e);
        }
        return baos.toByteArray();
    }
}
