// Stand-in for the Tencent QAPM SDK's ConfigKey: the event collector's settings. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.enums;

public enum ConfigKey {
    APP_CHANNEL_INSTALL, APP_CHANNEL_OPEN, FLAG, UPLOAD_STRATEGY, UPLOAD_REALTIME_PERIOD, UPLOAD_CRON_PERIOD
}
