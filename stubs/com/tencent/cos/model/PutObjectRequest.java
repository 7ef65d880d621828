// Stand-in for the older Tencent COS client's PutObjectRequest: the local file to upload, whether an
// existing object may be replaced ("0") or not ("1"), slicing, and the upload listener. Written from its
// callers.
package com.tencent.cos.model;

import com.tencent.cos.task.listener.IUploadTaskListener;

public class PutObjectRequest extends COSRequest {
    private String srcPath;
    private String insertOnly = "1";
    private boolean sliceFlag;
    private int sliceSize = 1024 * 1024;

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public String getInsertOnly() {
        return insertOnly;
    }

    public void setSliceFlag(boolean sliceFlag) {
        this.sliceFlag = sliceFlag;
    }

    public void setSlice_size(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public void setListener(IUploadTaskListener listener) {
        this.listener = listener;
    }
}
