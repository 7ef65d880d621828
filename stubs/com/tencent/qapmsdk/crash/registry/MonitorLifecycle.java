// Stand-in for the Tencent QAPM SDK's MonitorLifecycle: a crash monitor that can be shut down. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.registry;

public interface MonitorLifecycle {
    void shutdown();
}
