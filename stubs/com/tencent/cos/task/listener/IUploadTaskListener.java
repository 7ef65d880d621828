// Stand-in for the older Tencent COS client's IUploadTaskListener. Written from its callers: success,
// failure, cancel and progress (bytes sent, total bytes) of one upload.
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IUploadTaskListener extends ITaskListener {
    void onCancel(COSRequest request, COSResult result);

    void onProgress(COSRequest request, long currentSize, long totalSize);
}
