// Stand-in for the Tencent QAPM SDK's QAPM: the app-facing entry: setProperty(key, value) and beginScene(scene, mode); records nothing. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk;

import java.util.concurrent.ConcurrentHashMap;

public class QAPM {
    public static final int LevelError = 1;
    public static final long ModeStable = 1L;

    private static final ConcurrentHashMap<Integer, Object> properties = new ConcurrentHashMap<Integer, Object>();

    /** Keeps a property (app key, version, user, device, context, log level ...). */
    public static boolean setProperty(int key, Object value) {
        if (value == null) {
            return false;
        }
        properties.put(key, value);
        return true;
    }

    /** Starts monitoring; this stand-in monitors nothing and says it started. */
    public static boolean beginScene(String scene, long mode) {
        return true;
    }
}
