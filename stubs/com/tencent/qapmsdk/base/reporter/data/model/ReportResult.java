// Stand-in for the Tencent QAPM SDK's ReportResult: one report to upload: its kind, name, JSON params and who it is about. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.data.model;

import org.json.JSONObject;

public class ReportResult {
    private final int reportType;
    private final String name;
    private boolean isRealTime;
    private boolean fileUpload;
    private final long count;
    private final long max;
    private final JSONObject params;
    private final boolean needCache;
    private final boolean isBatch;
    private final String uin;
    private boolean uploadImmediately;

    public ReportResult(int reportType, String name, boolean isRealTime, long count, long max, JSONObject params,
            boolean needCache, boolean isBatch, String uin) {
        this.reportType = reportType;
        this.name = name;
        this.isRealTime = isRealTime;
        this.count = count;
        this.max = max;
        this.params = params;
        this.needCache = needCache;
        this.isBatch = isBatch;
        this.uin = uin;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getUin() {
        return uin;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setRealTime(boolean realTime) {
        this.isRealTime = realTime;
    }

    public void setFileUpload(boolean fileUpload) {
        this.fileUpload = fileUpload;
    }

    public void setUploadImmediately(boolean uploadImmediately) {
        this.uploadImmediately = uploadImmediately;
    }
}
