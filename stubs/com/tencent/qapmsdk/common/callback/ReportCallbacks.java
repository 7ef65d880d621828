// Stand-in for the Tencent QAPM SDK's ReportCallbacks: holder of the UploadCallback type (told whether a report upload succeeded). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.callback;

public class ReportCallbacks {
    public interface UploadCallback {

        void onSuccess(int successCode, int dbId);

        void onFailure(int errorCode, String errorMsg, int dbId);
    }
}
