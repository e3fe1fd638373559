package com.pelderix.ads;

import com.aiming.mdt.sdk.util.Constants;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CacheKeys {

    public static String hashUtf8(String data) {
        String hash = hashToHex(data, Constants.UTF_8);
        return hash;
    }


    public static String hashToHex(String data, Charset charset) {
        data = toHex(digest2("", data.getBytes(charset)));
        return data;
    }

    public static byte[] digest2(String psz, byte[] data) {
        try {
            byte[] bytesDigest;
            bytesDigest = MessageDigest.getInstance(psz).digest(data);
            return bytesDigest;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        int i = 0;
        while (i < data.length) {
            String s = Integer.toHexString(data[i] & 255);
            // single hex digits get a leading zero
            boolean ifBody = s.length() == 1;
            if (ifBody) {
                sb.append("0");
            }
            sb.append(s);
            i--;
            i += 2;
        }
        String postFix = sb.toString();

        return postFix;
    }
}
