/*
 * Placed first in the chain, it re-runs all later interceptors until it gets a REQUEST_SUCCESS
 * response or reaches the attempt limit.
 */
package com.tencent.easyearn.service.upload.interceptor;

import com.tencent.easyearn.common.util.LogUtils;

import java.io.IOException;

public class UploadRetryInterceptor implements IUploadInterceptor {

    private static final String TAG = "UploadRetryInterceptor";

    /**
     * Counts total attempts, not extra retries: with 1 the chain runs once and a failure is
     * returned as it is.
     */
    private static final int MAX_FOLLOWS = 1;

    private final UploadClient client;
    private int maxFllows;

    public  UploadRetryInterceptor(UploadClient client){
        this.client = client;
        this.maxFllows = MAX_FOLLOWS;
    }

    public UploadRetryInterceptor(UploadClient client,int maxFllows){
        this.client = client;
        this.maxFllows = maxFllows;
    }


    @Override
    public IUploadResponse intercept(Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = null;
        int followUpCounts = 0;

        // With maxFllows 3, failures at counts 1 and 2 loop again and the third failure reaches 3
        // and stops, so the chain runs at most three times; each retry uses the request carried by
        // the last response.
        while (true) {
            response = ((RecycleInterceptorChain) chain).proceed(request);
            if (response != null && response.type == IUploadResponse.ResponseType.REQUEST_SUCCESS) {
                return response;
            }
            followUpCounts++;
            if (followUpCounts >= maxFllows){
                LogUtils.d(TAG, "retry followUpCounts is: " + followUpCounts
                        + " and the maxfollws is: " + maxFllows);
                break;
            }
            LogUtils.d(TAG, "try again retry followUpCounts is: " + followUpCounts
                    + " and the maxfollws is: " + maxFllows);
            request = response.request;
        }
        // The last failed response, which may be null.
        return response;
    }
}
