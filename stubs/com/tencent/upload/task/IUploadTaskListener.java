// Stand-in for the Tencent file-cloud upload SDK's IUploadTaskListener. Written from its callers.
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

public interface IUploadTaskListener {
    void onUploadFailed(int retCode, String msg);

    void onUploadProgress(long totalSize, long sendSize);

    void onUploadStateChange(ITask.TaskState state);

    void onUploadSucceed(FileInfo fileInfo);
}
