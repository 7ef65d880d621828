/*
 * Defines an upload pipeline step that receives the chain and may call proceed to pass a request
 * onward.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import java.io.IOException;

public interface IUploadInterceptor {
    IUploadResponse intercept(Chain chain) throws IOException;

    interface Chain{

        IUploadRequest request();

        IUploadResponse proceed(IUploadRequest request);

    }
}
