// Stand-in for the Tencent QAPM SDK's CrashType: the kinds of crash a monitor handles. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.registry;

public enum CrashType {
    JAVA, NATIVE, ANR
}
