/*
 * Entry point that wraps each request in an UploadDispatcher and hands it to the client's
 * executor; results arrive later through the request's callback.
 */
package com.tencent.easyearn.service.upload.interceptor;

import android.content.Context;

public class UploadRequestManager {

    private static final String TAG = "UploadRequestManager";
    private final UploadClient mClient;
    private Context mCtx;

    public UploadRequestManager(Context context, UploadClient client) {
        // Keeps the application context, which each dispatcher uses only for its main looper.
        this.mCtx = context.getApplicationContext();
        this.mClient = client;
    }

    public <T> void start(IUploadRequest<T> request) {
        if (mClient == null) throw new IllegalArgumentException("please init client firstly!");

        // 加锁限制，避免在多线程中调用时出现同步的问题
        synchronized (this) {
            UploadDispatcher dispatcher = new UploadDispatcher(mClient, request, mCtx);
            mClient.executor.execute(dispatcher);
        }
    }
}
