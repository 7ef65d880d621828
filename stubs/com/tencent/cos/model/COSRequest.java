// Stand-in for the older Tencent COS client's COSRequest: bucket, path in the bucket, sign string and
// listener. Written from its callers.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.ITaskListener;

public class COSRequest {
    protected String bucket;
    protected String cosPath;
    protected String sign;
    protected ITaskListener listener;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public ITaskListener getListener() {
        return listener;
    }
}
