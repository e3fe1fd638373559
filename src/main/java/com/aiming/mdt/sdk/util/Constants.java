package com.aiming.mdt.sdk.util;

import java.nio.charset.Charset;

/** Shared constants. */
public class Constants {
    /**
     * Every Java platform must support UTF-8, so this lookup cannot fail.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
