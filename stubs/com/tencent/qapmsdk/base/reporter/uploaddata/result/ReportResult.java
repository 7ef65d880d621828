// Stand-in for the Tencent QAPM SDK's ReportResult: one bread-crumb report: its JSON, and its data when already encrypted. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter.uploaddata.result;

import com.tencent.qapmsdk.base.meta.EncryptedData;

import org.json.JSONObject;

public class ReportResult {
    private final JSONObject json;
    private final boolean needEncrypt;
    private final EncryptedData encryptedData;

    public ReportResult(JSONObject json, boolean needEncrypt, EncryptedData encryptedData) {
        this.json = json;
        this.needEncrypt = needEncrypt;
        this.encryptedData = encryptedData;
    }

    public JSONObject json() {
        return json;
    }

    public boolean needEncrypt() {
        return needEncrypt;
    }

    public EncryptedData encryptedData() {
        return encryptedData;
    }
}
