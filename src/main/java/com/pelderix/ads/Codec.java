/*
 * AES helpers that encrypt or decrypt byte arrays or strings with one static key; every method
 * builds a fresh Cipher per call, and on any failure it logs and returns null instead of throwing.
 * A private routine rebuilds log text by XOR-ing chars against a stepped key state mixed with
 * static seeds, which the static block resets at class load.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.util.Constants;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class Codec {
    private static char xorSeedChar = 0;
    private static int xorSeedInt = 0;
    private static long xorSeedLong = 971156239702636707L;

    static {
        resetState();
    }


    /**
     * xorDecode mixes these seeds into every output char, so changing them changes every decoded
     * message.
     */
    static void resetState() {
        xorSeedChar = 0;
        xorSeedInt = 0;
        xorSeedLong = 971156239702636707L;
    }


    private static byte[] aesKey = new byte[]{
    };

    public static String decryptToString(byte[] raw) {
        String plainText = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // Turning the plaintext bytes into a String can also throw; that is caught below and
            // yields null like a cipher failure.
            plainText = new String(cipher.doFinal(raw), "");
        } catch (Exception e) {
            AdLog.debug("" + e.toString());
            return null;
        }
        return plainText;
    }

    public static byte[] decrypt(byte[] raw) {
        byte[] decrypted = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            decrypted = cipher.doFinal(raw);
        } catch (Exception e) {
            AdLog.debug("" + e.toString());
            return null;
        }
        return decrypted;
    }

    public static byte[] encrypt(byte[] raw) {
        byte[] encrypted = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            encrypted = cipher.doFinal(raw);
        } catch (Exception e) {
            AdLog.debug(xorDecode("", -1504262345, "", "", '\ue55d').intern() + e.toString());
            return null;
        }
        return encrypted;
    }

    public static byte[] encryptToBytes(String plainText) {
        byte[] encrypted = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // Unlike encrypt, the string is encoded as UTF-8 first; a null plainText throws here
            // and ends in the null return of the catch.
            byte[] raw = plainText.getBytes(Constants.UTF_8);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            encrypted = cipher.doFinal(raw);
        } catch (Exception e) {
            AdLog.debug(xorDecode("", -1504262345, "", "", '\ue55d').intern() + e.toString());
            return null;
        }
        return encrypted;
    }

    // Decodes an obfuscated string by XOR-ing it with a rolling key state.
    private static String xorDecode(String key, int delta, String stateText, String encoded, char hash) {
        char[] payload;
        if (encoded != null) {
            payload = encoded.toCharArray();
        } else {
            payload = null;
        }
        char[] stateSeed = stateText != null ? stateText.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        // CipherState.step mutates these two arrays every round, so the caller's strings stay
        // unchanged.
        char[] elements = keyChars.clone();
        char[] states = stateSeed.clone();
        // The hash char alters only the first key element and delta only the third state slot, so
        // one key text gives different streams for different hash or delta values.
        elements[0] ^= hash;
        states[2] = (char) (states[2] + delta);
        int length = payload.length;
        char[] result = new char[length];
        for (int x = 0; x < length; x++) {
            CipherState.step(elements, states, x);
            // The key index rotates 3, 0, 1, 2: x = 0 uses index 3, x = 1 uses index 0, so
            // elements needs at least four chars.
            int xc = x + 3;
            xc %= 4;
            // The char cast keeps only the low 16 bits, so only that part of the long seed affects
            // the output.
            char ea = (char) (elements[xc] ^ xorSeedLong ^ xorSeedInt ^ xorSeedChar);
            result[x] = (char) (payload[x] ^ ea);
        }
        String str = new String(result);
        return str;
    }
}
