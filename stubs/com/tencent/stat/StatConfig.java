// Stand-in for the Tencent MTA statistics SDK's StatConfig. Written from its callers: the debug switch.
package com.tencent.stat;

public class StatConfig {
    private static volatile boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
