// Stand-in for the Tencent QAPM SDK's GlobalConfig: the plugins' configs and ids (the configs are the tree's own PluginConfig2 kinds). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.config;

public class GlobalConfig {
    public static final GlobalConfig instance = new GlobalConfig();

    /** Looper dispatches at least this long (ms) are looked at. */
    public long looperThreshold = 200L;

    /** One kind of report: plugin id, switch flag and issue ids. */
    public static class Item {
        public final int pluginId;
        public final long switchFlag;
        public final int issueType;
        public final int issueId;
        public final int value;

        Item(int pluginId, long switchFlag, int value) {
            this.pluginId = pluginId;
            this.switchFlag = switchFlag;
            this.issueType = value;
            this.issueId = value;
            this.value = value;
        }
    }

    public static final Item CRASH = new Item(144, 1024L, 1);
    public static final Item CRASH_NATIVE = new Item(146, 1024L, 2);
    public static final Item ANR = new Item(140, 2048L, 3);
    public static final Item HighCpu = new Item(103, 1048576L, 4);
    public static final Item DeadLock = new Item(150, 1048576L, 5);
    public static final Item WatchDog = new Item(148, 1048576L, 6);
    public static final Item Plugin = new Item(114, 33554432L, 7);

    public static ConfigBase crashPluginConfig = withFlag(new PluginConfig2.JavaCrashConfig(), 1024L);
    public static ConfigBase anrPluginConfig = withFlag(new PluginConfig2.AnrConfig(), 2048L);
    public static ConfigBase breadCrumbPlugin = withFlag(new PluginConfig2.BreadCrumbConfig(), 32768L);
    public static ConfigBase startUpPlugin = withFlag(new PluginConfig2.LaunchConfig(), 4194304L);
    public static final Item blamePlugin = Plugin;
    public static ConfigBase defaultPlugin = withFlag(new PluginConfig2.GenericPluginConfig(), 33554432L);
    public static ConfigBase fallbackPlugin = withFlag(new PluginConfig2.BlankPluginConfig(), 0L);

    private static ConfigBase withFlag(PluginConfig2 config, long flag) {
        config.pluginId = config.getPlugin();
        config.pluginFlag = flag;
        return config;
    }
}
