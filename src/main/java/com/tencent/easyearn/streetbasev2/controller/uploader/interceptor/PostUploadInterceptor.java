/*
 * Logs and hands the request unchanged to the next interceptor; because it always calls proceed,
 * it cannot be the last entry in a chain.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import com.tencent.easyearn.common.util.LogUtils;

public class PostUploadInterceptor implements IUploadInterceptor {
    protected static final String TAG = "PostUploadInterceptor";

    @Override
    public IUploadResponse intercept(IUploadInterceptor.Chain chain) {
        RecycleInterceptorChain realChain = (RecycleInterceptorChain) chain;
        LogUtils.d(TAG, "PostUploadInterceptor performed");
        return realChain.proceed(chain.request());
    }
}
