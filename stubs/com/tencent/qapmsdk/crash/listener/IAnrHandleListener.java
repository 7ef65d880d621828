// Stand-in for the Tencent QAPM SDK's IAnrHandleListener: told of a detected ANR. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.listener;

public interface IAnrHandleListener {
    void onCrash(String threadName, Throwable throwable, String message);
}
