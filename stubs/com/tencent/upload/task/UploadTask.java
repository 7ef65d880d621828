// Stand-in for the Tencent file-cloud upload SDK's UploadTask: the base of one file upload, kept in a
// Parcel. Written from its callers (the tree's VideoUploadTask): the file path and bucket, the listener
// (mListener), the url it got (mUrl), the task id, the slice size, the control request that opens the
// upload, and the hooks a subclass implements to report error, progress, state and success. No code in
// the tree starts such a task, so it carries no sending logic.
package com.tencent.upload.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.upload.Const;
import com.tencent.upload.protocol.request.ControlRequest;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class UploadTask implements ITask, Parcelable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected IUploadTaskListener mListener;
    protected String mUrl;
    private int mTaskId;
    private String mFilePath;
    private String mBucket;

    public UploadTask(String filePath) {
        this.mTaskId = NEXT_ID.getAndIncrement();
        this.mFilePath = filePath;
    }

    public UploadTask(Parcel parcel) {
        this.mTaskId = parcel.readInt();
        this.mFilePath = parcel.readString();
        this.mBucket = parcel.readString();
        this.mUrl = parcel.readString();
    }

    public void setBucket(String bucket) {
        this.mBucket = bucket;
    }

    public String getBucket() {
        return mBucket;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setUploadListener(IUploadTaskListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getTaskId() {
        return mTaskId;
    }

    /** The path on the server: relative paths are taken from the bucket's root. */
    protected String getAbsolutePath(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    /** Bytes sent per slice. */
    protected int getBucketSize() {
        return 512 << 10;
    }

    /** The request that opens the upload of this task's file. */
    protected ControlRequest getControlRequest() {
        ControlRequest request = new ControlRequest();
        request.filePath = getAbsolutePath(mFilePath);
        return request;
    }

    public abstract Const.FileType getFileType();

    public abstract String getTag();

    protected abstract void onUploadError(int ret, String msg);

    protected abstract void onUploadProgress(long currentSize, long totalSize);

    protected abstract void onUploadStateChange(ITask.TaskState state);

    protected abstract void onUploadSucceed(Object result);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mTaskId);
        parcel.writeString(mFilePath);
        parcel.writeString(mBucket);
        parcel.writeString(mUrl);
    }
}
