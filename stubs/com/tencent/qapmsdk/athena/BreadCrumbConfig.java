// Stand-in for the Tencent QAPM SDK's BreadCrumbConfig: bread-crumb upload settings and channels. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena;

public class BreadCrumbConfig {
    /** 1 = binary, 2 = JSON. */
    public static int UPLOAD_MODE = 2;
    /** Minutes between uploads. */
    public static int UPLOAD_MIN_INTERVAL = 1;
    public static String INSTALL_CHANNEL = "";
    public static String OPEN_CHANNEL = "";
}
