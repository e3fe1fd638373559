/*
 * Gathers simple device descriptors: a fixed platform name, a screen aspect label read from the
 * Context's configuration, and two identifier fields built by SHA-1 and MD5 hex helpers that yield
 * null for null input.
 */
package com.pelderix.ads;

import android.content.Context;
import android.content.res.Configuration;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class DeviceInfo {
    public String platform = getPlatform();
    public String sha1Id = sha1Hash(null);
    public String macHash = macAddressHash(null);
    public String screenSize;

    public DeviceInfo(Context context) {
        // The field initializers above have already run when this line executes, so only the
        // screen label depends on the Context.
        this.screenSize = screenSizeName(context.getResources().getConfiguration().screenLayout);
    }

    private String screenSizeName(int screenLayout) {
        // For example, 0x22 masks to SCREENLAYOUT_LONG_YES (0x20), giving "long". An undefined
        // value gives null.
        switch (screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) {
            case Configuration.SCREENLAYOUT_LONG_NO:
                return "normal";
            case Configuration.SCREENLAYOUT_LONG_YES:
                return "long";
            default:
                return null;
        }
    }

    private String getPlatform() {
        return "android";
    }

    private String sha1Hash(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        return sha1Digest(deviceId);
    }

    private String macAddressHash(String data) {
        if (data == null) {
            return null;
        }
        // Colons are stripped before hashing, so "aa:bb" and "aabb" give the same MD5 value.
        return md5Digest(data.replaceAll(":", ""));
    }

    private static String sha1Digest(String data) {
        return digest(data, "SHA-1");
    }

    private static String md5Digest(String data) {
        return digest(data, "MD5");
    }

    private static String digest(String data, String algorithm) {
        String hex = null;
        try {
            byte[] bytes = data.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes, 0, bytes.length);
            hex = toHexString(md.digest());
        } catch (Exception e) {
            AdLog.debug(e.getMessage());
        }
        return hex;
    }

    private static String toHexString(byte[] digest) {
        // The width is twice the byte count, so a 20-byte SHA-1 digest uses "%040x" and leading
        // zero bytes still print as zeros. Signum 1 keeps the number non-negative.
        return String.format(Locale.US, "%0" + (digest.length << 1) + "x", new BigInteger(1, digest));
    }

}
