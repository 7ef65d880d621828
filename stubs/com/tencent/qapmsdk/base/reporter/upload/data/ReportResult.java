// Stand-in for the Tencent QAPM SDK's ReportResult: one report to upload: JSON params, database id and request info. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.upload.data;

import org.json.JSONObject;

public class ReportResult {
    private final JSONObject params;
    private final int reportId;
    private final Object requestInfo;

    public ReportResult(JSONObject params, int reportId, Object requestInfo) {
        this.params = params;
        this.reportId = reportId;
        this.requestInfo = requestInfo;
    }

    public JSONObject getParams() {
        return params;
    }

    public int getReportId() {
        return reportId;
    }

    public Object getRequestInfo() {
        return requestInfo;
    }
}
