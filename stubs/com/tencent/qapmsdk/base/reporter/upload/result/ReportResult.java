// Stand-in for the Tencent QAPM SDK's ReportResult: one stored report to upload: JSON params, kind, database id and flags. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.upload.result;

import org.json.JSONObject;

public class ReportResult {
    private final JSONObject params;
    private final int reportType;
    private final int reportId;
    private final boolean isRealTime;
    private final boolean needEncrypt;
    private final String uin;
    private final Object extraInfo;

    public ReportResult(JSONObject params, int reportType, int reportId, boolean isRealTime, boolean needEncrypt,
            String uin, Object extraInfo) {
        this.params = params;
        this.reportType = reportType;
        this.reportId = reportId;
        this.isRealTime = isRealTime;
        this.needEncrypt = needEncrypt;
        this.uin = uin;
        this.extraInfo = extraInfo;
    }

    public JSONObject getParams() {
        return params;
    }

    public int getReportType() {
        return reportType;
    }

    public int getType() {
        return reportType;
    }

    public int getReportId() {
        return reportId;
    }

    public int getId() {
        return reportId;
    }

    public int getDbId() {
        return reportId;
    }

    public int getExtra() {
        return reportId;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public boolean getNeedEncrypt() {
        return needEncrypt;
    }

    public boolean isEncrypted() {
        return needEncrypt;
    }

    public String getUin() {
        return uin;
    }
}
