/*
 * Escapes a string for use inside a JSON string literal by turning backslashes, newlines, carriage
 * returns, tabs and double quotes into their backslash forms, and returns an empty string for
 * null. Each call also updates two static counters shared by all calls.
 */
package com.pelderix.ads;

public abstract class JsonEscape {

    public static String escapeJson(String content) {
        // updates the internal state counters
        int s = lastState;
        int m = -73;
        // This equals s + 73, since twice (a | b) minus (a ^ b) is a + b; with lastState at its
        // initial 0 it gives 73.
        int mixed = ((-m | s) << 1) - (s ^ -m);
        seedState = mixed % 128;
        String result;
        if (mixed % 2 == 0) {
            int quotient = 81 / 0;
        }
        // Null input yields an empty string instead of throwing.
        if (content == null) {
            result = "";
            int v = lastState - ~-(-53) - 1;
            seedState = v % 128;
            if (v % 2 == 0) {
            }
            return result;
        }
        // Backslashes go first, so the escapes added after them stay single.
        result = content.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")
                .replace("\"", "\\\"");
        int s2 = seedState;
        int n = -71;
        int k = -n;
        int v2 = (s2 & k | s2 ^ k) + (-n & s2);
        lastState = v2 % 128;
        if (v2 % 2 != 0) {
            return result;
        }
        return result;
    }

    private static int lastState = 0;
    private static int seedState = 1;
}
