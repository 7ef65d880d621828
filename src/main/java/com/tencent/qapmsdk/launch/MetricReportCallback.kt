/*
 * Upload callback for a metric file: success deletes it, and failure bumps its retry counter so a
 * later processing pass can try again.
 */
package com.tencent.qapmsdk.launch

import com.tencent.qapmsdk.common.callback.ReportCallbacks

import java.io.File

class MetricReportCallback(private val file: File) : ReportCallbacks.UploadCallback {
    override fun onFailure(errorCode: Int, errorMsg: String?, dbId: Int) {
        LaunchReportManager.retryFile(file)
    }

    override fun onSuccess(successCode: Int, dbId: Int) {
        file.delete()
    }
}
