// Stand-in for the Tencent QAPM SDK's ResultTable: one stored report result row. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.database.table;

public class ResultTable {
    public final int appId;
    public final String processName;
    public final String version;
    public final String uin;
    public final String params;
    public final boolean isRealTime;
    public final long time;

    public ResultTable(int appId, String processName, String version, String uin, String params, boolean isRealTime, long time) {
        this.appId = appId;
        this.processName = processName;
        this.version = version;
        this.uin = uin;
        this.params = params;
        this.isRealTime = isRealTime;
        this.time = time;
    }
}
