/*
 * Wraps the upload payload with a tag, a response callback and a thread choice that decides where
 * callbacks run. postMsg reports progress through onProcess, while the dispatcher later calls
 * onSuccess or onFailed using the same thread choice.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import android.os.Handler;
import android.support.annotation.IntDef;

import com.tencent.easyearn.common.util.Constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IUploadRequest<T> {
    public static final int THREAD_UI = 0;
    public static final int THREAD_IO = 1;
    //0 UI thread, 1 IO thread
    @ThreadState
    private int thread = THREAD_UI;
    private OnResponseCallback callback;
    private  Object tag;
    protected T data;
    protected Handler mMainHandler;
    /**
     * Constants.APP must already hold a Context when a request is built, since its main looper
     * backs the handler.
     */
    public IUploadRequest(T data) {
        this.mMainHandler = new Handler(Constants.APP.getMainLooper());
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
    public  T getData() {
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

    /**
     * With THREAD_IO the callback runs at once on the calling thread; any other value posts it to
     * the main looper, so the UI sees it later. Nothing happens when no callback is set.
     */
    public void postMsg(Object... object){
        OnResponseCallback callback = getCallback();
        if (callback != null ) {
            if (getThread() == THREAD_IO) {
                callback.onProcess(object);
            }else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProcess(object);
                    }
                });
            }
        }
    }
    public interface OnResponseCallback {
        void onProcess(Object... object);
        void onSuccess(IUploadResponse response);
        void onFailed(IUploadResponse response);
    }
    @IntDef({THREAD_UI, THREAD_IO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThreadState {
    }
}
