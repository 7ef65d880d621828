/*
 * Logs, then passes the request unchanged to the next interceptor; because it always proceeds, it
 * cannot be last in the list without hitting the chain's end-of-list AssertionError.
 */
package com.tencent.easyearn.service.upload.interceptor;

import com.tencent.easyearn.common.util.LogUtils;

public class PostUploadInterceptor implements IUploadInterceptor {
    protected static final String TAG = "PostUploadInterceptor";

    @Override
    public IUploadResponse intercept(Chain chain) {
        RecycleInterceptorChain realChain = (RecycleInterceptorChain) chain;
        LogUtils.d(TAG,"PostUploadInterceptor performed");
        return realChain.proceed(realChain.request());
    }
}
