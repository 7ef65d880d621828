/*
 * Callback passed with each file upload to hear success, failure with a code, progress, and
 * cancellation.
 */
package com.tencent.easyearn.poibasev2.controller.uploader;

import java.io.File;

public interface UploadResultHandler {
    void onSuccess(File file, String msg);

    void onFailure(int i, String errorMsg);

    void onProgress(int progress, String msg, long size);

    void onCancel();
}
