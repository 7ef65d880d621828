/*
 * Carries one upload request as an immutable value: the task id, the local file path and the
 * handler told of the outcome, all fixed when it is built.
 */
package com.tencent.easyearn.poi.common.uploader;

import com.tencent.easyearn.poi.common.uploader.resulthandle.UploadResultHandler;

/**
 * One file to upload: the local task it belongs to (the folder it goes to), its local path and
 * who hears the result.
 */
public class UploadInfo {
    public final String taskId;
    public final String filePath;
    public final UploadResultHandler resultHandler;

    public UploadInfo(String taskId, String filePath, UploadResultHandler resultHandler) {
        this.taskId = taskId;
        this.filePath = filePath;
        this.resultHandler = resultHandler;
    }
}
