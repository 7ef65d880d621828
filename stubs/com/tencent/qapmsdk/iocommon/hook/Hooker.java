// Stand-in for the Tencent QAPM SDK's Hooker: one native I/O hook. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.iocommon.hook;

public interface Hooker {
    boolean hook();

    void unhook();
}
