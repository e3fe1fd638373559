/*
 * Substitutes placeholders in a template string with values looked up from a parameter object.
 * fillPlaceholders scans the template with a caller-supplied pattern and passes each match's first
 * capture group to resolveValue as a dot-separated path. resolveValue walks that path one segment
 * at a time through map entries, public getters or declared fields. A placeholder whose path
 * resolves to null is left in the output as written.
 */
package com.pelderix.ads;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TemplateFormatter {
    private static int lastSeed = 0;
    private static int seed = 1;
    /**
     * Matches only digits inside braces, so "{0}" gives group 1 = "0" and "{name}" does not match.
     */
    private static final Pattern PLACEHOLDER_INDEX_PATTERN;
    /**
     * Matches any brace-free text inside braces, so "{user.name}" gives "user.name"; in "{a{b}}"
     * only "{b}" matches.
     */
    private static final Pattern PLACEHOLDER_NAME_PATTERN;

    static {
        PLACEHOLDER_INDEX_PATTERN = Pattern.compile("[{](\\d+)[}]");
        PLACEHOLDER_NAME_PATTERN = Pattern.compile("[{]([^{}]+)[}]");
        int i2 = seed;
        int i3 = -117;
        int i4 = -i3;
        int i5 = (i2 & i4 | i2 ^ i4) + (i4 & i2);
        lastSeed = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 91 / 0;
        }
    }

    // Replaces every match of the pattern with the value that its first group names in param.
    public static String fillPlaceholders(Pattern pattern, String template, Object param) {
        int b = seed;
        int j = ((b & 85) << 1) + (b ^ 85);
        lastSeed = j % 128;
        if (j % 2 != 0) {
            int k = 13 / 0;
        }
        // A null parameter returns the template unchanged without running the pattern.
        if (param == null) {
            int b3 = lastSeed;
            int i2 = ((b3 & 77) << 1) + (77 ^ b3);
            seed = i2 % 128;
            if (i2 % 2 == 0) {
                int k = 73 / 0;
            }
            return template;
        }
        Matcher matcher = pattern.matcher(template);
        // With no match the original string is returned as is, without building a copy.
        if (!matcher.find()) {
            int i2 = seed - ~-(-103) - 1;
            lastSeed = i2 % 128;
            return template;
        }
        // The extra 100 characters of capacity give room for replacements longer than their
        // placeholders.
        StringBuffer stringBuffer = new StringBuffer(template.length() + 100);
        int b4 = seed;
        int i3 = -115;
        int i4 = (-i3 & b4 | b4 ^ -i3) << 1;
        int i6 = -((b4 | -i3) & ~(b4 & -i3));
        int i7 = ((i4 | i6) << 1) - (i6 ^ i4);
        lastSeed = i7 % 128;
        while (true) {
            // The pattern must have at least one capturing group, or group(1) throws
            // IndexOutOfBoundsException.
            Object value = resolveValue(param, matcher.group(1));
            // Skipping appendReplacement on null keeps the append position, so the raw placeholder
            // is copied by the next append; with "Hi {a} {b}" and a map holding only b=1, the
            // result is "Hi {a} 1".
            if (value != null) {
                int b5 = seed;
                int i8 = -9;
                int i9 = -i8;
                int i11 = ((i9 & b5 | b5 ^ i9) << 1) - (~b5 & i9 | ~i9 & b5);
                lastSeed = i11 % 128;
                // Quoting makes '$' and '\' in the value literal, so a value "$5" is not read as a
                // group reference.
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(value.toString()));
                int b6 = seed;
                int i12 = -85;
                int i13 = -i12;
                int i14 = (i13 & b6 | b6 ^ i13) << 1;
                int i15 = -(b6 ^ -i12);
                int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
                lastSeed = i16 % 128;
            }
            // Each find resumes after the previous match, so the loop body runs once per
            // placeholder.
            if (!matcher.find()) {
                int b8 = seed;
                int i17 = -(-34);
                int i18 = ((b8 | i17) << 1) - (b8 ^ i17);
                int i19 = ((-1 | i18) << 1) - (i18 ^ -1);
                lastSeed = i19 % 128;
                // appendTail copies everything after the last replaced match, including any
                // trailing unresolved placeholders.
                matcher.appendTail(stringBuffer);
                String formatString = stringBuffer.toString();
                if (i19 % 2 != 0) {
                    Object obj = null;
                    obj.hashCode();
                }
                int b9 = seed;
                int i20 = -75;
                int i21 = (-i20 | b9) << 1;
                int i22 = (b9 | -i20) & ~(b9 & -i20);
                int i23 = ((-i22 & i21) << 1) + (-i22 ^ i21);
                lastSeed = i23 % 128;
                return formatString;
            }
        }
    }

    // Walks a dot-separated path through maps, getters and fields; a missing step yields null.
    public static Object resolveValue(Object src, String path) {
        int j = seed;
        int i = -11;
        int i2 = -i;
        int i3 = ((-i | j) << 1) - ((j | i2) & ~(j & i2));
        lastSeed = i3 % 128;
        Object current = src;
        try {
            // Splits on a literal dot, so "a.b" gives ["a", "b"]; an empty segment such as the
            // middle of "a..b" makes charAt(0) throw when it reaches the getter branch.
            String[] pathNodes = path.split("[.]");
            int length = pathNodes.length;
            int b1 = lastSeed;
            int i4 = -123;
            int i6 = -i4;
            int i7 = (b1 & i6 | b1 ^ i6) + (i6 & b1);
            seed = i7 % 128;
            for (int i5 = 0; i5 < length; i5++) {
                int b2 = seed;
                int i9 = b2 & 107;
                int i10 = -(b2 & 107 | b2 ^ 107);
                int i11 = (-i10 | i9) + (-i10 & i9);
                lastSeed = i11 % 128;
                String name = pathNodes[i5];
                if (i11 % 2 != 0) {
                    Object obj = null;
                    obj.hashCode();
                }
                // A null at any intermediate step ends the walk with null instead of throwing; for
                // "user.name", a missing "user" yields null.
                if (current == null) {
                    int b3 = seed;
                    int i12 = -53;
                    int i13 = -i12;
                    int i14 = i13 & ~b3 | ~i13 & b3;
                    int i15 = (b3 & i13) << 1;
                    int i16 = (i15 | i14) + (i14 & i15);
                    lastSeed = i16 % 128;
                    if (i16 % 2 != 0) {
                        Object[] nothing = null;
                        int size = nothing.length;
                    }
                    int i17 = seed + 13;
                    lastSeed = i17 % 128;
                    return null;
                } else if (current instanceof Map) {
                    int b4 = lastSeed;
                    int i18 = -31;
                    int i19 = -i18;
                    int i20 = (i19 | b4) & ~(b4 & i19);
                    int i21 = (b4 & i19) << 1;
                    int i22 = ((i21 & i20) << 1) + (i20 ^ i21);
                    seed = i22 % 128;
                    // The segment is used as the map key; an absent key gives null, which the next
                    // step or the final return passes on.
                    current = ((Map) current).get(name);
                    int b5 = lastSeed;
                    int i23 = -115;
                    int i24 = (b5 | -i23) + (-i23 & b5);
                    seed = i24 % 128;
                } else {
                    try {
                        // Builds the getter name by upper-casing the first letter ("name" becomes
                        // "getName"); getMethod finds only public no-argument methods, including
                        // inherited ones.
                        current = current.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(current);
                        int b6 = lastSeed;
                        int i25 = b6 & ~0x37 | ~b6 & 0x37;
                        int i26 = -((b6 & 0x37) << 1);
                        int i27 = ((-i26 | i25) << 1) - (-i26 ^ i25);
                        seed = i27 % 128;
                    } catch (NoSuchMethodException e) {
                        try {
                            // Only fields declared on the runtime class itself are found, so an
                            // inherited field falls through to null.
                            Field fieldResult = current.getClass().getDeclaredField(name);
                            fieldResult.setAccessible(true);
                            current = fieldResult.get(current);
                        } catch (NoSuchFieldException ignored) {
                            // A segment matching neither a getter nor a field makes the whole path
                            // resolve to null.
                            return null;
                        }
                    }
                }
                int b7 = lastSeed;
                int i28 = -93;
                int i29 = (b7 | -i28) + (-i28 & b7);
                seed = i29 % 128;
            }
        } catch (Exception e2) {
            // Access failures, exceptions thrown inside a getter and bad segments all surface as
            // this RuntimeException, which also propagates out of fillPlaceholders.
            throw new RuntimeException("get param value error", e2);
        }
        int b8 = seed;
        int i30 = (b8 & ~0x59 | ~b8 & 0x59) - ~-(-((b8 & 0x59) << 1)) - 1;
        lastSeed = i30 % 128;
        if (i30 % 2 != 0) {
            int i31 = 64 / 0;
        }
        // The last step's value is returned as is and may itself be null.
        return current;
    }
}
