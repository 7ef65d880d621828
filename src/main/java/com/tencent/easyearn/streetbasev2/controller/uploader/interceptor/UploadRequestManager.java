/*
 * Submits each started request to the client's executor wrapped in an UploadDispatcher, keeping
 * only the application context for main-thread callbacks.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import android.content.Context;

public class UploadRequestManager {
    private final UploadClient mClient;
    private Context mCtx;
    private static final String TAG = "UploadRequestManager";
    public UploadRequestManager(Context ctx, UploadClient client) {
        this.mCtx = ctx.getApplicationContext();
        this.mClient = client;
    }
    public <T> void start(IUploadRequest<T> request) {
        // A null client is rejected here, at start, rather than in the constructor.
        if (mClient == null) {
            throw new IllegalArgumentException("please init client firstly!");
        }
        synchronized (this) {
            mClient.executor.execute(new UploadDispatcher(mClient,request,mCtx));
        }

    }
}
