// Stand-in for the Tencent QAPM SDK's DBHandler: the SDK's database handler: insert(table, callback), kept in memory. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBHandler {
    /** Told the outcome of an insert. */
    public interface Callback {
        int call();
    }

    private final List<Object> rows = Collections.synchronizedList(new ArrayList<Object>());

    /** Keeps the row in memory; returns the callback's answer (or the row count without one). */
    public int insert(Object table, Callback callback) {
        rows.add(table);
        return callback == null ? rows.size() : callback.call();
    }
}
