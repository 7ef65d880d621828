// Stand-in for the Tencent file-cloud upload SDK's FileUploadTask (a plain file upload). Written from its
// callers: the tree's VideoUploadTask builds one from a Parcel. Results go to the listener as they come.
package com.tencent.upload.task.impl;

import android.os.Parcel;

import com.tencent.upload.Const;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;

public class FileUploadTask extends UploadTask {
    public FileUploadTask(Parcel parcel) {
        super(parcel);
    }

    @Override
    public Const.FileType getFileType() {
        return Const.FileType.File;
    }

    @Override
    public String getTag() {
        return "FileUploadTask";
    }

    @Override
    protected void onUploadError(int ret, String msg) {
        if (mListener != null) {
            mListener.onUploadFailed(ret, msg);
        }
    }

    @Override
    protected void onUploadProgress(long currentSize, long totalSize) {
        if (mListener != null) {
            mListener.onUploadProgress(currentSize, totalSize);
        }
    }

    @Override
    protected void onUploadStateChange(ITask.TaskState state) {
        if (mListener != null) {
            mListener.onUploadStateChange(state);
        }
    }

    @Override
    protected void onUploadSucceed(Object result) {
        if (mListener != null) {
            FileInfo info = new FileInfo();
            info.url = mUrl;
            mListener.onUploadSucceed(info);
        }
    }
}
