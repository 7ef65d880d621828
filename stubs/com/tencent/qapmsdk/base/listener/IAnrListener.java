// Stand-in for the Tencent QAPM SDK's IAnrListener: the type of Listeners.anrListener. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.listener;

public interface IAnrListener extends IBaseListener {
    /** Seconds the main thread may block before it counts as an ANR. */
    long getAnrThreshold();
}
