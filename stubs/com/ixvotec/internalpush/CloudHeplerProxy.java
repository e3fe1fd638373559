// Stand-in for the IxvoTec cloud settings client: answers values a test set, else the caller's default.
package com.ixvotec.internalpush;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the cloud settings client: values are keyed by function type, section and key. */
public class CloudHeplerProxy {
    private static final Map<String, Boolean> values = new HashMap<>();

    public static synchronized boolean getBooleanValue(int funcType, String section, String key, boolean defValue) {
        Boolean v = values.get(funcType + "/" + section + "/" + key);
        return v != null ? v : defValue;
    }

    /** Test hook: the value getBooleanValue answers for these arguments. */
    public static synchronized void setBooleanValue(int funcType, String section, String key, boolean value) {
        values.put(funcType + "/" + section + "/" + key, value);
    }

    /** Test hook: forgets every value. */
    public static synchronized void reset() { values.clear(); }
}
