// Stand-in for the IxvoTec reporting service client: keeps the rows instead of sending them.
package com.ixvotec.internalpush;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IxvoTec report client: each row is kept as {table, params}. */
public class IxvoTecSDK {
    private static final List<String[]> rows = new ArrayList<>();

    public static synchronized void reportData(String tableName, String params) {
        rows.add(new String[] {tableName, params});
    }

    /** Test hook: a copy of every {table, params} row reported so far, in order. */
    public static synchronized List<String[]> getRows() { return new ArrayList<>(rows); }

    /** Test hook: forgets the rows. */
    public static synchronized void reset() { rows.clear(); }
}
