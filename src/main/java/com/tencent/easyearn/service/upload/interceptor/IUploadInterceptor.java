/*
 * An upload step: each interceptor takes the chain's request and returns a response, optionally
 * after proceeding down the chain.
 */
package com.tencent.easyearn.service.upload.interceptor;

import java.io.IOException;

public interface IUploadInterceptor {

    IUploadResponse intercept(Chain chain) throws IOException;

    interface Chain {
        IUploadRequest request();

        IUploadResponse proceed(IUploadRequest request);
    }
}
