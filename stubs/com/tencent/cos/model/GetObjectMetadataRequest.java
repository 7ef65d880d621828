// Stand-in for the older Tencent COS client's GetObjectMetadataRequest. Written from its callers.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.ICmdTaskListener;

public class GetObjectMetadataRequest extends COSRequest {
    public void setListener(ICmdTaskListener listener) {
        this.listener = listener;
    }
}
