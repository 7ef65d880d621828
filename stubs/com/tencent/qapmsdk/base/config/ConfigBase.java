// Stand-in for the Tencent QAPM SDK's ConfigBase: settings every plugin config shares (the tree's PluginConfig2 extends it). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.config;

import org.json.JSONObject;

public abstract class ConfigBase {
    public int pluginId;
    public long pluginFlag;
    public long sendDelay;
    public DataFormat format = DataFormat.JSON;
    public int uploadInterval = 60000;
    public boolean encrypt;
    public float lagRatio;

    /** Reads the settings every plugin shares, where the config names them. */
    protected void parseBaseConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        sendDelay = config.optLong("send_delay", sendDelay);
        uploadInterval = config.optInt("upload_interval", uploadInterval);
        encrypt = config.optBoolean("encrypt", encrypt);
        if ("pb".equalsIgnoreCase(config.optString("format"))) {
            format = DataFormat.PB;
        }
    }
}
