// Stand-in for the older Tencent COS client's CreateDirRequest (create a folder at cosPath). Written
// from its callers.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.ICmdTaskListener;

public class CreateDirRequest extends COSRequest {
    public void setListener(ICmdTaskListener listener) {
        this.listener = listener;
    }
}
