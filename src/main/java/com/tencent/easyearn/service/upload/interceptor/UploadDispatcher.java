/*
 * Runs one upload request on the client's executor: it builds the interceptor list, drives it
 * through RecycleInterceptorChain and hands the outcome to the request's callback. The list puts
 * the retry interceptor first, then the pre-interceptors, then the normal ones, so every retry
 * re-runs all later steps. A missing response is replaced by a REQUEST_FAILED one, so a registered
 * callback always gets either onSuccess or onFailed.
 */
package com.tencent.easyearn.service.upload.interceptor;

import android.content.Context;
import android.os.Handler;

import com.tencent.easyearn.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadDispatcher implements Runnable {

    private static final String TAG = "UploadDispatcher";

    private final UploadClient mClinet;
    private final UploadRetryInterceptor mRetryInterceptor;
    private Handler mMainHandler;
    private IUploadRequest mRequest;

    public UploadDispatcher(UploadClient client, IUploadRequest request, Context context) {
        this.mClinet = client;
        this.mRequest = request;
        mRetryInterceptor = new UploadRetryInterceptor(mClinet);
        // Result delivery uses this handler on the given context's main looper, not the request's
        // own handler.
        this.mMainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void run() {

        List<IUploadInterceptor> interceptors = new ArrayList<>();
        // 加入重试拦截器
        interceptors.add(mRetryInterceptor);
        // 加入业务前置拦截器
        interceptors.addAll(mClinet.preInterceptors);
        //添加普通拦截器
        interceptors.addAll(mClinet.interceptors);

        // Starting at index 0 makes the retry interceptor run first.
        RecycleInterceptorChain chain = new RecycleInterceptorChain(interceptors, 0, mRequest);
        IUploadResponse response = chain.proceed(mRequest);
        // 返回的response为空时视为请求失败
        if (response == null) {
            response = new IUploadResponse(mRequest);
            response.type = IUploadResponse.ResponseType.REQUEST_FAILED;
        }
        final IUploadResponse finalResponse = response;
        final IUploadRequest.OnResponseCallback callback = mRequest.getCallback();
        if (callback != null) {
            // THREAD_IO calls the callback directly on the executor thread, and any other value
            // posts it to the main thread; only REQUEST_SUCCESS goes to onSuccess, every other
            // type to onFailed.
            if (mRequest.getThread()== IUploadRequest.THREAD_IO){
                LogUtils.d(TAG, "send response on IO Thread. ");
                if (finalResponse.type == IUploadResponse.ResponseType.REQUEST_SUCCESS) {
                    callback.onSuccess(finalResponse);
                } else {
                    callback.onFailed(finalResponse);
                }
            } else {
                LogUtils.d(TAG, "send response on Main Thread. ");
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResponse.type == IUploadResponse.ResponseType.REQUEST_SUCCESS) {
                            callback.onSuccess(finalResponse);
                        } else {
                            callback.onFailed(finalResponse);
                        }
                    }
                });
            }
        }
    }
}
