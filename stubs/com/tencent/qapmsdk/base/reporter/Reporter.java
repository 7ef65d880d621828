// Stand-in for the Tencent QAPM SDK's Reporter: hands reports to the uploader; here they are accepted and dropped. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.reporter;

import com.tencent.qapmsdk.common.callback.ReportCallbacks;
import com.tencent.qapmsdk.common.upload.Uploader;

public class Reporter {
    /**
     * There is no report server here: a report is accepted and dropped, and the callback told it
     * succeeded.
     */
    public static void report(com.tencent.qapmsdk.base.reporter.data.model.ReportResult result,
            ReportCallbacks.UploadCallback callback, boolean cache) {
        if (callback != null) {
            callback.onSuccess(200, 0);
        }
    }

    public static void report(com.tencent.qapmsdk.base.reporter.data.result.ReportResult result,
            Uploader.UploadCallback callback, boolean cache) {
        if (callback != null) {
            callback.onSuccess(200, 0);
        }
    }
}
