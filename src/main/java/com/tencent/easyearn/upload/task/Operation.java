/*
 * Base for an upload step that a subclass runs in work(). start() switches mUploading from false
 * to true and only then calls work(), so a second start() while the flag is set returns at once.
 * pause() only clears the flag and does not interrupt a running work().
 */
package com.tencent.easyearn.upload.task;

import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;

public abstract class Operation {
    protected ITaskUploadListener mListener;
    protected Boolean mUploading = false;

    public void setListener(ITaskUploadListener listener) {
        mListener = listener;
    }

    public Boolean isUploading() {
        return mUploading;
    }

    public void start() {
        synchronized (mUploading) {
            if (mUploading) {
                return;
            }
            mUploading = true;
        }
        work();
    }

    /**
     * 任务开始uploading
     */
    protected abstract void work();

    /**
     * 任务暂停
     */
    public void pause() {
        synchronized (mUploading) {
            mUploading = false;
        }
    }
}
