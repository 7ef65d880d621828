// Stand-in for the older Tencent COS client's common task listener: success and failure of one request.
// Written from its callers (ICmdTaskListener and IUploadTaskListener implementations).
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface ITaskListener {
    void onSuccess(COSRequest request, COSResult result);

    void onFailed(COSRequest request, COSResult result);
}
