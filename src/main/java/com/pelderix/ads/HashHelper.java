/*
 * Builds a hex key from a device identifier, an application identifier and a timestamp.
 * buildDigestKey joins a rearranged form of the device id, the device id again, a stored copy of
 * it, the text of Boolean.TRUE, the application id and the millisecond value, and hashes that text
 * twice. It then overwrites two positions with hex digits taken from two four-digit binary
 * strings, and formatKey finishes the key with a hex digit sum of the timestamp and a two-place
 * checksum. Every method reads and reassigns the shared static counters stateH, stateF, stateD and
 * stateB, and the parity of sums of them picks branches, so the path taken depends on the order
 * and number of earlier calls. String constants come from decodeChars rather than from literals.
 */
package com.pelderix.ads;

import android.support.annotation.Nullable;

import java.security.MessageDigest;
import java.util.Formatter;

public class HashHelper {
    // Running state counters; their parity selects some of the branches below.
    private static int stateH = 0;
    private static int stateF = 1;
    /**
     * Holds the device id from the latest buildDigestKey call; getStoredString and
     * readStoredString both hand it back, and being static it is shared by all calls in the
     * process, so concurrent calls overwrite each other's value.
     */
    private static String storedString = "";
    private static int stateD = 0;
    private static int stateB = 1;
    /**
     * decodeChars XORs entries of this array with multiples of keyLong; the multiplication happens
     * in long arithmetic and the char cast keeps only the low 16 bits.
     */
    private static char[] keyChars = new char[]{};
    private static long keyLong = -9114525830008617330L;

    HashHelper() {
    }

    /**
     * Returns the key produced by formatKey. storedString is set to deviceId first, which is why
     * both later reads of the stored string yield deviceId and are null only when deviceId is
     * null.
     */
    @Nullable
    public static String buildDigestKey(long currentTimeMillis, String deviceId, String applicationId) {
        String bit;
        storedString = deviceId;
        StringBuilder digestInput = new StringBuilder();
        StringBuilder prefixBitsBuilder = new StringBuilder();
        StringBuilder classBitsBuilder = new StringBuilder();
        // prefixBitsBuilder collects four characters: one from this check, one fixed, and one each
        // for whether the two stored-string reads return null. Each is one of the two
        // one-character decodeChars results that the later Integer.parseInt(..., 2) reads, so they
        // act as binary digits.
        if (checkClassName(decodeChars(0, 34, '\0').intern())) {
            stateB = (stateD + 89) % 128;
            bit = decodeChars(34, 1, '\0').intern();
            stateH = (stateF + 55) % 128;
        } else {
            stateF = (stateH + 27) % 128;
            bit = decodeChars(35, 1, '\ud879').intern();
            stateF = (stateH + 95) % 128;
        }
        prefixBitsBuilder.append(bit);
        StringBuilder deviceText = new StringBuilder();
        String firstSegment = firstSegment(deviceId);
        prefixBitsBuilder.append(decodeChars(34, 1, '\0').intern());
        deviceText.append(firstSegment);
        // Both branches append deviceId; only the appended bit differs.
        if (getStoredString() == null) {
            stateH = (stateF + 91) % 128;
            stateH = (stateF + 29) % 128;
            prefixBitsBuilder.append(decodeChars(35, 1, '\ud879').intern());
            deviceText.append(deviceId);
            stateF = (stateH + 89) % 128;
        } else {
            stateH = (stateF + 27) % 128;
            prefixBitsBuilder.append(decodeChars(34, 1, '\0').intern());
            deviceText.append(deviceId);
            stateF = (stateH + 69) % 128;
        }
        // readStoredString returns storedString, which here equals deviceId, so the else branch is
        // taken only when deviceId is null.
        String storedString2 = readStoredString();
        if (storedString2 != null) {
            prefixBitsBuilder.append(decodeChars(34, 1, '\0').intern());
            deviceText.append(storedString2);
            stateH = (stateF + 121) % 128;
        } else {
            stateH = (stateF + 7) % 128;
            prefixBitsBuilder.append(decodeChars(35, 1, '\ud879').intern());
            deviceText.append(deviceId);
            stateF = (stateH + 89) % 128;
        }
        // booleanToString ignores its argument and yields the text of Boolean.TRUE on its normal
        // paths, so the digest input continues with that text, then applicationId, then the
        // decimal digits of currentTimeMillis.
        digestInput.append(deviceText.append(booleanToString(deviceId)).toString());
        digestInput.append(applicationId);
        stateB = (stateD + 45) % 128;
        digestInput.append(currentTimeMillis);
        // Each of the four checks below adds one binary digit to classBitsBuilder, in call order.
        if (checkClassName(decodeChars(86, 25, '\u3dbf').intern())) {
            stateF = (stateH + 35) % 128;
            bit = decodeChars(34, 1, '\0').intern();
        } else {
            bit = decodeChars(35, 1, '\ud879').intern();
            stateD = (stateB + 115) % 128;
            stateF = (stateH + 75) % 128;
        }
        classBitsBuilder.append(bit);
        if (checkClassName(decodeChars(111, 23, '\u22f6').intern())) {
            stateH = (stateF + 23) % 128;
            stateF = (stateH + 49) % 128;
            bit = decodeChars(34, 1, '\0').intern();
            stateF = (stateH + 97) % 128;
        } else {
            stateH = (stateF + 17) % 128;
            bit = decodeChars(35, 1, '\ud879').intern();
            stateF = (stateH + 103) % 128;
        }
        classBitsBuilder.append(bit);
        if (checkClassName(decodeChars(134, 20, '\0').intern())) {
            stateD = (stateB + 9) % 128;
            bit = decodeChars(34, 1, '\0').intern();
            stateH = (stateF + 67) % 128;
        } else {
            stateF = (stateH + 37) % 128;
            bit = decodeChars(35, 1, '\ud879').intern();
            stateB = (stateD + 73) % 128;
            stateH = (stateF + 13) % 128;
        }
        classBitsBuilder.append(bit);
        if (checkClassName(decodeChars(154, 15, '\0').intern())) {
            stateH = (stateF + 43) % 128;
            bit = decodeChars(34, 1, '\0').intern();
            stateF = (stateH + 125) % 128;
        } else {
            stateH = (stateF + 1) % 128;
            bit = decodeChars(35, 1, '\ud879').intern();
            stateF = (stateH + 5) % 128;
        }
        String classBits = classBitsBuilder.append(bit).toString();
        String prefixBits = prefixBitsBuilder.toString();
        AdLog.debug("before md5 : " + digestInput.toString());
        // The input is hashed with SHA-256 into 64 lowercase hex characters, and that hex text is
        // hashed again by digestUtf8Hex; the result must be at least 28 characters long for the
        // two setCharAt calls.
        String digestUtf8Hex = digestUtf8Hex(sha256Hex(digestInput.toString()));
        AdLog.debug("after md5 and SHA256 : " + digestUtf8Hex);
        StringBuilder keyBuilder = new StringBuilder(digestUtf8Hex);
        // Four binary digits give a value from 0 to 15, written as one lowercase hex digit: "1011"
        // parses to 11 and becomes "b" at index 17. The class bits are placed the same way at
        // index 27.
        keyBuilder.setCharAt(17, Integer.toString(Integer.parseInt(prefixBits, 2), 16).charAt(0));
        keyBuilder.setCharAt(27, Integer.toString(Integer.parseInt(classBits, 2), 16).charAt(0));
        // The timestamp is passed boxed so formatKey can treat a null Long as a separate case.
        String result = formatKey(keyBuilder.toString(), Long.valueOf(currentTimeMillis));
        int check = stateH + 1;
        stateF = check % 128;
        if (check % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }

    /**
     * Hashes the platform-default-charset bytes of str. Adding 256 to each unsigned byte forces a
     * three-digit hex number whose first digit is dropped, so every byte gives exactly two digits:
     * byte -1 becomes 511, "1ff", "ff"; byte 5 becomes 261, "105", "05". Any exception leaves the
     * result null.
     */
    private static String sha256Hex(String str) {
        String result = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            stateF = (stateH + 121) % 128;
            for (int i = 0; i < digest.length; i++) {
                stateF = (stateH + 35) % 128;
                stringBuffer.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
                stateF = (stateH + 59) % 128;
            }
            result = stringBuffer.toString();
            stateF = (stateH + 83) % 128;
        } catch (Exception unused) {
        }
        stateH = (stateF + 19) % 128;
        return result;
    }

    /**
     * Hashes the UTF-8 bytes of its input with the algorithm named in getInstance and renders the
     * digest through toHex; an exception from either step is swallowed and null is returned.
     */
    private static String digestUtf8Hex(String str) {
        String result = null;
        int sum = stateF + 107;
        stateH = sum % 128;
        boolean oddState = sum % 2 != 0;
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.reset();
            instance.update(str.getBytes("UTF-8"));
            result = toHex(instance.digest());
            if (oddState) {
                Object obj = null;
                obj.hashCode();
            }
        } catch (Exception unused) {
        }
        stateH = (stateF + 67) % 128;
        return result;
    }

    /**
     * Writes each byte through the Formatter and returns the accumulated text; the Formatter is
     * closed only after its text has been read.
     */
    private static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        stateH = (stateF + 91) % 128;
        for (byte value : bytes) {
            int sum = stateH + 63;
            stateF = sum % 128;
            if (sum % 2 == 0) {
                Object[] args = new Object[0];
                args[1] = value;
                formatter.format("", args);
            } else {
                formatter.format("", Byte.valueOf(value));
            }
        }
        String formatted = formatter.toString();
        formatter.close();
        stateH = (stateF + 61) % 128;
        return formatted;
    }

    /**
     * A null str, a null l, an odd stateF + 83, or a length that fails the check chosen by the
     * counters returns one of several decoded constant strings instead of a key. When stateD + 67
     * is odd the text must be 32 characters long, otherwise 115.
     */
    private static String formatKey(String str, Long l) {
        String result;
        stateF = (stateH + 35) % 128;
        stateB = (stateD + 29) % 128;
        boolean proceed;
        if (str == null) {
            proceed = false;
            stateH = (stateF + 89) % 128;
        } else {
            int sum = stateF + 83;
            stateH = sum % 128;
            proceed = sum % 2 == 0;
            stateH = (stateF + 97) % 128;
        }
        if (!proceed) {
            result = decodeChars(54, 32, '\u679f').intern();
            stateF = (stateH + 57) % 128;
            return result;
        }
        if (l == null) {
            int sum = stateH + 113;
            stateF = sum % 128;
            result = sum % 2 != 0 ? decodeChars(54, 32, '\u679f').intern() : decodeChars(122, 49, '\u39b8').intern();
            stateH = (stateF + 71) % 128;
            return result;
        }
        int dSum = stateD + 67;
        stateB = dSum % 128;
        if (dSum % 2 != 0) {
            stateF = (stateH + 63) % 128;
            if (str != null) {
                stateF = (stateH + 109) % 128;
                if (str.length() != 32) {
                    int sum = stateF + 119;
                    stateH = sum % 128;
                    result = sum % 2 == 0 ? decodeChars(54, 32, '\u679f').intern() : decodeChars(12, 59, '\u7702').intern();
                    int check = stateF + 101;
                    stateH = check % 128;
                    if (check % 2 != 0) {
                        int trap = 54 / 0;
                    }
                    return result;
                }
            }
        } else if (str != null) {
            stateH = (stateF + 125) % 128;
            if (str.length() != 115) {
                int sum = stateH + 27;
                stateF = sum % 128;
                result = sum % 2 != 0 ? decodeChars(54, 32, '\u679f').intern() : decodeChars(8, 122, '\u347d').intern();
                return result;
            }
        }
        if (str == null) {
            int sum = stateH + 55;
            stateF = sum % 128;
            str = "";
            if (sum % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        StringBuilder sb = new StringBuilder(str);
        String digits = l.toString();
        stateF = (stateH + 37) % 128;
        int digitSum = 0;
        // Sums the decimal digits of the timestamp: for 1700000000000 the sum is 1 + 7 = 8, whose
        // hex form is "8".
        for (int i = 0; i < digits.length(); i++) {
            stateH = (stateF + 47) % 128;
            stateF = (stateH + 107) % 128;
            digitSum += Character.getNumericValue(digits.charAt(i));
            stateF = (stateH + 43) % 128;
        }
        stateH = (stateF + 27) % 128;
        stateF = (stateH + 41) % 128;
        int replaceCheck = stateF + 9;
        stateH = replaceCheck % 128;
        String hexString = Integer.toHexString(digitSum);
        // On the even branch the hex sum overwrites characters from index 7 on, one per hex digit,
        // so "8" replaces only index 7 and a sum of 60 ("3c") replaces indexes 7 and 8.
        if (replaceCheck % 2 != 0) {
            sb.replace(111, 42 << hexString.length(), hexString);
        } else {
            sb.replace(7, hexString.length() + 7, hexString);
        }
        long total = 0L;
        // Character.getNumericValue gives 0 to 9 for digits and 10 to 35 for letters, so a hex
        // letter such as 'c' adds 12; a character with no numeric value adds -1.
        for (int i = 0; i < sb.length(); i++) {
            stateF = (stateH + 95) % 128;
            total += Character.getNumericValue(sb.charAt(i));
            stateD = (stateB + 111) % 128;
            stateF = (stateH + 119) % 128;
        }
        // Totals up to 100 are left as they are and larger ones are reduced once, so 345 becomes
        // 45 while exactly 100 stays 100.
        while (total > 100L) {
            total %= 100L;
            stateF = (stateH + 83) % 128;
        }
        stateF = (stateH + 69) % 128;
        // StringBuilder.insert(int, int) inserts the decimal text of total at index 23, so the
        // string must be at least 23 characters long.
        sb.insert(23, (int) total);
        // For totals below 10 the one-character string used as a bit elsewhere is inserted at
        // index 23, ahead of the single digit, so 7 takes two characters like a total of 10 to 99
        // does.
        if (total < 10L) {
            sb.insert(23, decodeChars(35, 1, '\ud879').intern());
            result = sb.toString();
            stateH = (stateF + 99) % 128;
        } else {
            stateF = (stateH + 71) % 128;
            result = sb.toString();
            stateH = (stateF + 45) % 128;
        }
        return result;
    }

    /**
     * Logs the name, then decides the result from the parity of stateD + 79 and, on its even
     * branch, of stateF + 101; className itself only reaches the log.
     */
    private static boolean checkClassName(String className) {
        AdLog.debug("check class :" + className);
        int sum = stateD + 79;
        stateB = sum % 128;
        boolean passed;
        if (sum % 2 == 0) {
            int check = stateF + 101;
            stateH = check % 128;
            passed = check % 2 != 0;
            stateH = (stateF + 5) % 128;
        } else {
            passed = true;
            stateF = (stateH + 119) % 128;
        }
        if (!passed) {
            stateF = (stateH + 17) % 128;
            return false;
        }
        int finalCheck = stateH + 97;
        stateF = finalCheck % 128;
        if (finalCheck % 2 == 0) {
            int trap = 44 / 0;
        }
        return true;
    }

    /**
     * When str contains the separator character it is split on the decoded pattern and rebuilt
     * with the last part first and the first part last, each part but the final one followed by
     * the separator; when the loop steps by one, parts a, b, c, d give d, b, c, a. Without the
     * separator, str is returned unchanged.
     */
    private static String firstSegment(String str) {
        stateH = (stateF + 71) % 128;
        if (str.contains(decodeChars(169, 1, '\u00e2').intern())) {
            stateH = (stateF + 111) % 128;
            String[] split = str.split(decodeChars(170, 2, '\ub03b').intern());
            int length = split.length;
            StringBuilder sb = new StringBuilder();
            sb.append(split[length - 1]).append(decodeChars(169, 1, '\u00e2').intern());
            stateF = (stateH + 73) % 128;
            int i = 1;
            // Appends the middle parts, then the first part last.
            while (i < length - 1) {
                int sum = stateD + 115;
                stateB = sum % 128;
                if (sum % 2 == 0) {
                    stateH = (stateF + 97) % 128;
                    stateF = (stateH + 47) % 128;
                    sb.append(split[i]).append(decodeChars(19127, 1, '\u00e2').intern());
                    i += 98;
                    stateF = (stateH + 123) % 128;
                } else {
                    stateF = (stateH + 35) % 128;
                    sb.append(split[i]).append(decodeChars(169, 1, '\u00e2').intern());
                    i++;
                    stateH = (stateF + 77) % 128;
                }
            }
            stateH = (stateF + 115) % 128;
            str = sb.append(split[0]).toString();
            stateF = (stateH + 41) % 128;
            return str;
        }
        stateF = (stateH + 35) % 128;
        stateF = (stateH + 91) % 128;
        int sum = stateB + 25;
        stateD = sum % 128;
        if (sum % 2 == 0) {
            stateH = (stateF + 107) % 128;
            int check = stateF + 121;
            stateH = check % 128;
            if (check % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
        } else {
            int check = stateF + 79;
            stateH = check % 128;
            if (check % 2 != 0) {
                int len = ((Object[]) null).length;
            }
        }
        return str;
    }

    /**
     * Returns the value storedString had on entry; the loop only reassigns counters before that
     * return.
     */
    private static String getStoredString() {
        stateF = (stateH + 29) % 128;
        stateB = (stateD + 113) % 128;
        String str = storedString;
        stateF = (stateH + 69) % 128;
        while (true) {
            int sum = stateB + 23;
            stateD = sum % 128;
            if (sum % 2 == 1) {
                stateH = (stateF + 93) % 128;
                stateH = (stateF + 37) % 128;
                stateH = (stateF + 37) % 128;
                continue;
            }
            stateH = (stateF + 73) % 128;
            int check = stateF + 37;
            stateH = check % 128;
            if (check % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
            return str;
        }
    }

    /**
     * Returns storedString on every path; the counter arithmetic in between only decides which
     * assignments run. The branch taken when stateF + 109 is odd reduces modulo 26729 and the
     * later one shifts, so stateD and stateB can leave the 0 to 127 range here.
     */
    private static String readStoredString() {
        String str;
        int sum = stateF + 109;
        stateH = sum % 128;
        if (sum % 2 != 0) {
            stateD = (stateB - 71) % 26729;
        } else {
            stateD = (stateB + 121) % 128;
        }
        try {
            str = storedString;
        } catch (Throwable unused) {
            return null;
        }
        stateF = (stateH + 121) % 128;
        int sum2 = stateH + 29;
        stateF = sum2 % 128;
        boolean skipCheck;
        if (sum2 % 2 != 0) {
            int dSum = stateD + 119;
            stateB = dSum % 128;
            skipCheck = dSum % 2 == 0;
        } else {
            int shifted = stateD >> 9;
            stateB = shifted << 17;
            skipCheck = shifted * 2 == 0;
        }
        if (!skipCheck) {
            stateH = (stateF + 91) % 128;
            int check = stateF + 49;
            stateH = check % 128;
            if (check % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
            return str;
        }
        stateH = (stateF + 69) % 128;
        stateH = (stateF + 41) % 128;
        return str;
    }

    /**
     * Ignores str; the normal paths return the text of Boolean.TRUE, and the FALSE text is
     * returned only if that assignment throws.
     */
    private static String booleanToString(String str) {
        String result;
        int sum = stateF + 1;
        stateH = sum % 128;
        boolean direct;
        if (sum % 2 == 0) {
            stateB = (stateD + 113) % 128;
            int bSum = stateB + 125;
            stateD = bSum % 128;
            direct = bSum % 2 == 0;
        } else {
            stateB = stateD >>> 22 >> 26;
            int quotient = stateB / 39;
            stateD = quotient / 9743;
            direct = quotient / 2 == 0;
        }
        if (direct) {
            result = Boolean.TRUE.toString();
            stateH = (stateF + 1) % 128;
            return result;
        }
        stateH = (stateF + 21) % 128;
        try {
            result = Boolean.TRUE.toString();
        } catch (Throwable unused) {
            result = Boolean.FALSE.toString();
            return result;
        }
        int check = stateH + 87;
        stateF = check % 128;
        if (check % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    // Decodes a string from keyChars starting at the given offset.
    private static String decodeChars(int offset, int length, char key) {
        // Each output character is keyChars[offset + i] XOR (i * keyLong) XOR key, narrowed to a
        // char, so the first character depends only on keyChars and key while later ones also mix
        // in the low 16 bits of a multiple of keyLong. offset + length must not exceed
        // keyChars.length.
        stateF = (stateH + 115) % 128;
        stateD = (stateB + 57) % 128;
        char[] cArr = new char[length];
        stateF = (stateH + 5) % 128;
        for (int i = 0; i < length; i++) {
            stateF = (stateH + 41) % 128;
            stateF = (stateH + 119) % 128;
            stateD = (stateB + 95) % 128;
            cArr[i] = (char) (int) (keyChars[offset + i] ^ i * keyLong ^ key);
            stateH = (stateF + 21) % 128;
        }
        stateH = (stateF + 101) % 128;
        String result = new String(cArr);
        int check = stateF + 105;
        stateH = check % 128;
        if (check % 2 != 0) {
            int trap = 14 / 0;
        }
        return result;
    }

    static {
        // Runs once at class load: with stateF at 1, stateH becomes (1 + 107) % 128 = 108 before
        // any method runs.
        stateH = (stateF + 107) % 128;
    }
}
