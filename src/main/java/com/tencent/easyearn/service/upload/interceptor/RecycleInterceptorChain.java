/*
 * Runs interceptors in list order: each chain holds an index, and proceed hands the interceptor at
 * that index a new chain positioned at index + 1. An interceptor moves on by calling proceed on
 * that chain, so the last one must return a response without proceeding.
 */
package com.tencent.easyearn.service.upload.interceptor;

import com.tencent.easyearn.common.util.LogUtils;

import java.util.List;

public class RecycleInterceptorChain implements IUploadInterceptor.Chain {

    private final List<IUploadInterceptor> interceptors;
    private final int index;
    private final IUploadRequest request;

    public RecycleInterceptorChain(List<IUploadInterceptor> interceptors, int index,
                                   IUploadRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public IUploadRequest request() {
        return request;
    }

    @Override
    public IUploadResponse proceed(IUploadRequest request) {
        // Proceeding past the last interceptor throws AssertionError, an Error that the catch
        // below does not stop.
        if (index >= interceptors.size()) throw new AssertionError();
        // 按顺序执行拦截器
        RecycleInterceptorChain next = new RecycleInterceptorChain(interceptors, index + 1, request);
        IUploadInterceptor interceptor = interceptors.get(index);
        IUploadResponse response = null;
        try {
            // Any exception from an interceptor is logged and becomes a null response, which
            // UploadDispatcher reports as REQUEST_FAILED.
            response = interceptor.intercept(next);
        } catch (Exception e) {
            LogUtils.d("ljx", e.toString());
            e.printStackTrace();
        }
        return response;
    }

}
