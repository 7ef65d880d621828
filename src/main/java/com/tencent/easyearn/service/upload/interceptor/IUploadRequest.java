/*
 * Wraps upload data together with a callback, a tag and the thread that callbacks run on. Progress
 * goes out through postMsg and final results through UploadDispatcher; both call the callback
 * directly on the worker thread for THREAD_IO and post it to the main looper otherwise.
 */
package com.tencent.easyearn.service.upload.interceptor;

import android.os.Handler;

import com.tencent.easyearn.common.util.Constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IUploadRequest<T> {
    protected T data;
    private OnResponseCallback callback;

    private Object tag;
    /**
     * Defaults to the main thread; only THREAD_IO skips posting, so any other value behaves as
     * THREAD_UI.
     */
    private int thread = THREAD_UI;

    // 回调线程标识常量，用来区分回调所在的线程
    public static final int THREAD_UI = 0;
    public static final int THREAD_IO = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThreadState {
    }

    //主线程handler
    protected Handler mMainHandler = new Handler(Constants.APP.getMainLooper());

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * @param data 上传参数
     */
    public IUploadRequest(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * Throws NullPointerException when data is null.
     */
    public Class getBodyClass() {
        return data.getClass();
    }

    public OnResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(OnResponseCallback callback) {
        this.callback = callback;
    }

    public int getThread() {
        return thread;
    }

    public void setThread(@ThreadState int thread) {
        this.thread = thread;
    }


    public interface OnResponseCallback {
        void onSuccess(IUploadResponse response);

        void onFailed(IUploadResponse response);

        void onProcess(Object... objects);
    }

    /**
     * Without a callback the message is dropped; on the main-thread path the callback runs later,
     * after postMsg has returned.
     */
    public void postMsg(final Object... objects) {
        final OnResponseCallback callback = this.getCallback();
        if (callback != null) {
            if (this.getThread() == IUploadRequest.THREAD_IO) {
                callback.onProcess(objects);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProcess(objects);
                    }
                });
            }
        }
    }

}
