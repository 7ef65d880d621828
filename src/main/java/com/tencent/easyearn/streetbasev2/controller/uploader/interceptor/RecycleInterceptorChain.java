/*
 * Runs the interceptor list by position: each proceed builds the chain for the next index and
 * calls the interceptor at the current one. Chains never change, so calling proceed on one chain
 * again reruns from the same point.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import java.util.List;

public class RecycleInterceptorChain implements IUploadInterceptor.Chain {
    private final List<IUploadInterceptor>  interceptors;
    private final int index;
    private final IUploadRequest request;

    public RecycleInterceptorChain(List<IUploadInterceptor> interceptors,int index, IUploadRequest request) {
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
        // Only Exception is caught below, so this AssertionError from running past the end reaches
        // the caller.
        if(index >= interceptors.size())
            throw new AssertionError();
        RecycleInterceptorChain next = new RecycleInterceptorChain(interceptors,index+1,request);
        IUploadInterceptor interceptor = interceptors.get(index);
        IUploadResponse response = null;
        // Any Exception from an interceptor is printed and becomes a null response.
        try {
            response = interceptor.intercept(next);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


}
