// Stand-in for the Tencent QAPM SDK's SDKConfig: switches of the SDK as a whole. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.config;

public class SDKConfig {
    /** Plugin flags that are switched on (all). */
    public static long LAUNCH_SWITCH = -1L;
    public static boolean IS_PRIVATE_MODE = false;
    public static boolean USE_ENCRYPT = false;
    public static boolean PURE_QAPM = false;
    public static int RES_TYPE = 0;
}
