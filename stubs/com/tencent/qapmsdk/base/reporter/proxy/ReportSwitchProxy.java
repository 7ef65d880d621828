// Stand-in for the Tencent QAPM SDK's ReportSwitchProxy: report switches (each answers the default it is given). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.proxy;

public class ReportSwitchProxy {
    private static final ReportSwitchProxy INSTANCE = new ReportSwitchProxy();

    public static ReportSwitchProxy getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn(String appId, boolean defaultValue) {
        return defaultValue;
    }

    /** Report switches per app key and plugin; each answers the default it is given. */
    public static class ProxyManager {
        private static final ProxyManager INSTANCE = new ProxyManager();

        public static ProxyManager get() {
            return INSTANCE;
        }

        public static ProxyManager getInstance() {
            return INSTANCE;
        }

        public boolean isEnabled(int pluginId, boolean defaultValue) {
            return defaultValue;
        }

        public boolean isSwitchOn(String appKey, boolean defaultValue) {
            return defaultValue;
        }

        public boolean isAvailable(String appKey, boolean defaultValue) {
            return defaultValue;
        }
    }
}
