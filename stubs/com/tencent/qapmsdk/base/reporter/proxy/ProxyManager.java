// Stand-in for the Tencent QAPM SDK's ProxyManager: whether a process may report (the default it is given). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.proxy;

public class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    public boolean isReportEnabled(String processName, boolean defaultValue) {
        return defaultValue;
    }
}
