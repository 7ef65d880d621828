/*
 * Callbacks for an upload's outcome: success with its temporary file, a failure code, progress, or
 * cancellation.
 */
package com.tencent.easyearn.indoorbase.controller.uploader;

import java.io.File;

public interface UploadResultHandler {

    void onSuccess(File tmpFile, String taskId);

    void onFailure( int code,String taskId);

    void onProgress(int progress, String taskId, long sendSize);

    void onCancel();
}
