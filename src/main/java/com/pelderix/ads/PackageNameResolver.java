/*
 * Takes a JSON string from a web view callback and extracts its app store identifier. It stores
 * the identifier under a key made from the MD5 of the local web view file followed by the
 * placement ID, both through the event reporter and in FallbackWidget's static placement map.
 */
package com.pelderix.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.aiming.mdt.sdk.util.IOUtil;
import com.unity3d.ads.properties.SdkProperties;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import org.json.JSONObject;

public class PackageNameResolver implements ValueCallback {


    private Context context;
    private String placementId;


    public PackageNameResolver(String placementId,Context context) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void onReceiveValue(Object value) {
        // The callback value is cast to String, so a non-string value throws ClassCastException
        // here, outside the try below.
        savePackageName((String) value);
    }

    public void savePackageName(String value) {
        try {
            AdLog.debug("value : " + value);
            if (!TextUtils.isEmpty(value)) {
                // Skips the literal text null, which a script result arrives as when it produced
                // no value.
                if (!"null".equals(value)) {
                    JSONObject obj = new JSONObject(value);
                    // A missing _data object makes optJSONObject return null, and the resulting
                    // NullPointerException is caught, so nothing is saved.
                    String packageName = obj.optJSONObject("_data").optString("appStoreId");
                    AdLog.debug(String.format("ready packageName : %s", packageName));
                    if (!TextUtils.isEmpty(packageName)) {
                        AdEventReporter.getInstance().saveValue(context, getWebViewMd5() + placementId, packageName);
                        FallbackWidget.placementIds.put(placementId, packageName);
                    }
                }
            }
        } catch (Exception e) {
            AdLog.debugException("getUnityPackageName error", e);
        }
    }

    public static String getWebViewMd5() {
        File file = new File(SdkProperties.getLocalWebViewFile());
        String md5 = md5OfFile(file);
        AdLog.debug("umd5:" + md5);
        return md5;
    }

    private static String md5OfFile(File file) {
        String output = "";
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            FileChannel fc = is.getChannel();
            // The mapping covers the whole file length; any failure, such as a missing file,
            // leaves the result as an empty string.
            MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(byteBuffer);
            byte[] digest = md.digest();
            output = bytesToHex(digest);
        } catch (Exception e) {
            Log.d("error", e.toString());
        } finally {
            IOUtil.close(is);
        }
        return output;
    }


    private static String bytesToHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xff maps a signed byte such as -1 to 255, giving ff; single digits get
            // a leading zero.
            String hex = Integer.toHexString(data[i] & 0xff);
            if (hex.length() == 1) {
                builder.append("0");
            }
            builder.append(hex);
        }
        return builder.toString();
    }


}
