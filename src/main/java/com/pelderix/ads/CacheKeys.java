/*
 * Turns text into the hex form of its message digest: the string is encoded to bytes, hashed
 * through MessageDigest, and each byte written as two lowercase hex digits.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.util.Constants;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CacheKeys {

    public static String hashUtf8(String data) {
        return hashToHex(data, Constants.UTF_8);
    }


    public static String hashToHex(String data, Charset charset) {
        return toHex(digest("", data.getBytes(charset)));
    }

    public static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            // Lookup failures are rethrown unchecked, so callers never receive a null digest.
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        int i = 0;
        while (i < data.length) {
            // Masking with 255 turns a negative byte such as -1 into 255, giving "ff" instead of
            // the sign-extended "ffffffff".
            String s = Integer.toHexString(data[i] & 255);
            // single hex digits get a leading zero
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
            // Together with the next line this advances the index by one, so each byte is visited
            // once.
            i--;
            i += 2;
        }
        return sb.toString();
    }
}
