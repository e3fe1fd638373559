/*
 * Sends blocking HTTP GET and POST requests and hands the outcome to a ResponseListener as a JSON
 * report, never as a raw stream. Both methods apply the same timeouts and, when the payload's
 * getMid() is 2, add Client-SDK and an optional Authorization header. They snapshot the request
 * headers before connecting and read the body on success, and buildReport pairs the request (url,
 * headers, body) with the response (headers, body or status text). Any exception, including a bad
 * URL or a write failure, is caught and reported through onError, so callers get a callback
 * instead of a throw.
 */
package com.pelderix.ads;

import android.text.TextUtils;

import com.aiming.mdt.sdk.util.Constants;
import com.aiming.mdt.sdk.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HttpHelper {

    /**
     * Callback for both request methods, invoked at most once per call on the calling thread; both
     * methods skip it when the listener is null.
     */
    public interface ResponseListener {

        void onSuccess(JSONObject json);

        void onError(JSONObject error);
    }

    /**
     * The authorization value is sent only when adPayload is non-null, its getMid() is 2, and the
     * string is non-empty; otherwise neither Client-SDK nor Authorization is set.
     */
    static void get(String url, ResponseListener listener, AdPayload adPayload, String authorization) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // The connect timeout is 30 seconds and the read timeout is 60 seconds; a timeout ends
            // in the catch block and an onError report.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setRequestProperty("Connection", "close");
            connection.setUseCaches(false);
            if (adPayload != null) {
                if (adPayload.getMid() == 2) {
                    connection.setRequestProperty("Client-SDK", adPayload.getClientSdk());
                    if (!TextUtils.isEmpty(authorization)) {
                        connection.setRequestProperty("Authorization", authorization);
                    }
                }
            }
            // Captured before connect() because HttpURLConnection refuses to return request
            // properties once the connection is open.
            Map<String, List<String>> reqProperties = connection.getRequestProperties();
            connection.connect();

            int code = connection.getResponseCode();
            // Only 200 counts as success; other 2xx codes such as 204 go to onError.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream iStream = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
                IOUtil.copy(iStream, bos);
                String content = bos.toString("UTF-8");
                bos.close();
                iStream.close();
                if (listener != null) {
                    // GET has no body, so the report's request content is an empty string.
                    listener.onSuccess(buildReport(url, "", connection, reqProperties, content));
                }
            } else {
                if (listener != null) {
                    // On a non-200 status only the status text is reported, not the error body.
                    listener.onError(buildReport(url, "", connection, reqProperties, connection.getResponseMessage()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    // getMessage() can be null, in which case org.json drops the key and the
                    // listener gets an empty object.
                    listener.onError(new JSONObject().put("request error", e.getMessage()));
                } catch (JSONException e2) {
                    AdLog.debugException("json error", e2);
                }
            }
        } finally {
            IOUtil.close(connection);
        }
    }

    static void post(String url, int contentType, String content, ResponseListener listener,
                     AdPayload adPayload, String authorization) {
        HttpURLConnection connection = null;
        try {
            final URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            // Codes are mapped by contentType(); an unrecognised code is sent as JSON.
            connection.setRequestProperty("Content-Type", contentType(contentType));
            if (adPayload != null) {
                if (adPayload.getMid() == 2) {
                    connection.setRequestProperty("Client-SDK", adPayload.getClientSdk());
                    if (!TextUtils.isEmpty(authorization)) {
                        connection.setRequestProperty("Authorization", authorization);
                    }
                }
            }
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            Map<String, List<String>> reqProperties = connection.getRequestProperties();
            // The request headers are snapshotted before this call for the same reason as in get;
            // the body is written after connecting, and a null content throws and is reported
            // through onError.
            connection.connect();
            // 获得输出流
            OutputStream output = connection.getOutputStream();
            output.write(content.getBytes(Constants.UTF_8));
            output.close();

            int code = connection.getResponseCode();
            AdLog.debug("code:" + code);
            AdLog.debug("url:" + requestUrl);
            AdLog.debug("content:" + content);
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream iStream = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
                IOUtil.copy(iStream, bos);
                String resp = bos.toString("UTF-8");
                bos.close();
                iStream.close();
                if (listener != null) {
                    listener.onSuccess(buildReport(url, content, connection, reqProperties, resp));
                }
            } else if (code == HttpURLConnection.HTTP_INTERNAL_ERROR && adPayload != null && adPayload.getMid() == 2 && url.contains("session")) {
                if (listener != null) {
                    InputStream iStream = connection.getErrorStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
                    IOUtil.copy(iStream, bos);
                    String resp = bos.toString("UTF-8");
                    bos.close();
                    iStream.close();
                    listener.onSuccess(buildReport(url, content, connection, reqProperties, resp));
                }
            } else if (listener != null) {
                // As in get, only the status text is reported.
                listener.onError(buildReport(url, content, connection, reqProperties, connection.getResponseMessage()));
            }
        } catch (Throwable e) {
            if (listener != null) {
                try {
                    listener.onError(new JSONObject().put("request error", e.getMessage()));
                } catch (JSONException e2) {
                    AdLog.debugException("json error", e2);
                }
            }
        } finally {
            IOUtil.close(connection);
        }
    }

    /**
     * Maps 0 to JSON, 1 to form-urlencoded and 2 to octet-stream; for example, 5 falls through the
     * switch and keeps the JSON default.
     */
    private static String contentType(int contentType) {
        String result = "application/json";
        switch (contentType) {
            case 0:
                result = "application/json";
                break;
            case 1:
                result = "application/x-www-form-urlencoded";
                break;
            case 2:
                result = "application/octet-stream";
                break;
        }
        return result;
    }

    /**
     * Builds the shape {"req":{url,headers,content},"resp":{headers,content}} that both listeners
     * receive.
     */
    private static JSONObject buildReport(String url, String content, HttpURLConnection conn,
                                          Map<String, List<String>> requestHeaders, String resp) {
        JSONObject report = new JSONObject();
        // req
        JSONObject req = new JSONObject();
        // resp
        JSONObject response = new JSONObject();

        try {
            req.put("url", url);
            req.put("headers", requestHeaders);
            req.put("content", content);

            // Response headers are stored as the map's toString() text, while request headers go
            // in as the Map object.
            response.put("headers", conn.getHeaderFields().toString());
            response.put("content", resp);

            report.put("req", req);
            report.put("resp", response);
        } catch (JSONException e) {
            AdLog.debug("report errpr");
        }
        return report;
    }
}
