/*
 * Repeats the rest of the chain until a REQUEST_SUCCESS response or the attempt limit, returning
 * the last response, which may be null.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import com.tencent.easyearn.common.util.LogUtils;

import java.io.IOException;

public class UploadRetryInterceptor implements IUploadInterceptor {

    private final UploadClient client;
    /** 默认的最大尝试次数 */
    private static final int MAX_FOLLOWS = 1;
    private int maxFllows;
    private  static final String TAG = "UploadRetryInterceptor";
    public UploadRetryInterceptor(UploadClient mClient) {
        this.client = mClient;
        maxFllows = MAX_FOLLOWS;
    }

    public UploadRetryInterceptor(UploadClient mClient, int maxFlows) {
        this.client = mClient;
        this.maxFllows = maxFlows;
    }

    @Override
    public IUploadResponse intercept(IUploadInterceptor.Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        int followUpCounts = 0;
        while (true){
            IUploadResponse response = ((RecycleInterceptorChain) chain).proceed(request);
            if(response != null && response.type == IUploadResponse.ResponseType.REQUEST_SUCCESS) {
                return response;
            }
            // Example with maxFllows 3: failures raise the count to 1 and 2 and loop again; the
            // third failure makes 3 and returns. Zero or negative limits still allow one attempt.
            if(++followUpCounts >= maxFllows) {
                //超过最大次数，直接返回
                LogUtils.d(TAG, "retry followUpCounts is: " + followUpCounts + " and the maxfollws is: " + maxFllows);
                return response;
            }
            //走到这里表示还能继续尝试
            LogUtils.d(TAG, "try again retry followUpCounts is: " + followUpCounts + " and the maxfollws is: " + maxFllows);
            // The next attempt uses the request carried by the failed response; after a null
            // response the previous request is reused.
            if (response != null) {
                request = response.request;
            }
        }
    }
}
