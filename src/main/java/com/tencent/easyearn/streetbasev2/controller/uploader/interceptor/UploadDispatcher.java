/*
 * Runs one request on the client's executor: builds the interceptor chain, walks it, and reports
 * the outcome to the request's callback. The chain order is a fresh retry interceptor, then the
 * client's pre-interceptors, then its other interceptors, so a retry repeats everything after the
 * first position.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import android.content.Context;
import android.os.Handler;

import com.tencent.easyearn.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadDispatcher implements Runnable {
    private final UploadClient mClinet;
    private IUploadRequest mRequest;
    private Handler mMainHandler;
    private final UploadRetryInterceptor mRetryInterceptor;
    private static final String TAG = "UploadDispatcher";

    public UploadDispatcher(UploadClient mClinet, IUploadRequest request, Context ctx) {
        this.mClinet = mClinet;
        this.mRequest = request;
        this.mRetryInterceptor = new UploadRetryInterceptor(this.mClinet);
        this.mMainHandler = new Handler(ctx.getMainLooper());
    }

    @Override
    public void run() {
        IUploadResponse response = null;
        List<IUploadInterceptor> interceptors=new ArrayList<IUploadInterceptor>();
        interceptors.add(mRetryInterceptor);
        interceptors.addAll(mClinet.preInterceptors);
        interceptors.addAll(mClinet.interceptors);
        // Index 0 starts at the retry interceptor; the last interceptor in the list must answer
        // without calling proceed.
        RecycleInterceptorChain chain = new RecycleInterceptorChain(interceptors, 0, mRequest);
        response = chain.proceed(mRequest);
        // A null response, for example from an interceptor that threw, is turned into
        // REQUEST_FAILED so the callback still gets onFailed.
        if (response == null ) {
            response = new IUploadResponse(mRequest);
            response.type = IUploadResponse.ResponseType.REQUEST_FAILED;
        }
        final IUploadResponse finalResponse = response;
        IUploadRequest.OnResponseCallback callback = mRequest.getCallback();
        if (callback != null){
            // THREAD_IO delivers on this executor thread right away; any other thread value posts
            // the result to the main looper.
            if (mRequest.getThread() == IUploadRequest.THREAD_IO) {
                LogUtils.d(TAG, "send response on IO Thread. ");
                if (finalResponse.type == IUploadResponse.ResponseType.REQUEST_SUCCESS) {
                    callback.onSuccess(finalResponse);
                }else {
                    callback.onFailed(finalResponse);
                }
            }else {
                LogUtils.d(TAG, "send response on Main Thread. ");
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResponse.type == IUploadResponse.ResponseType.REQUEST_SUCCESS) {
                            callback.onSuccess(finalResponse);
                        }else {
                            callback.onFailed(finalResponse);
                        }
                    }
                });
            }
        }

    }
}
