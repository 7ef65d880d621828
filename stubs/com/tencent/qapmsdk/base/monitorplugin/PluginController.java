// Stand-in for the Tencent QAPM SDK's PluginController: per-plugin report limits (PluginController.limiter). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.monitorplugin;

public class PluginController {
    public static final Limiter limiter = new Limiter();

    /** Whether a plugin may still report; this stand-in sets no limit. */
    public static class Limiter {
        public boolean isAvailable(int pluginId) {
            return true;
        }
    }
}
