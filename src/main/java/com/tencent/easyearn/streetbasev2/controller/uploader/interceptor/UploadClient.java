/*
 * Holds the two interceptor lists and the executor that upload requests run on, built through
 * Builder. Pre-interceptors run before the others in each dispatch, and the client keeps the
 * builder's own list objects, so adding through the builder afterwards still changes the client.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader.interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.internal.Util;

public class UploadClient {
    public final List<IUploadInterceptor> interceptors;
    public final List<IUploadInterceptor> preInterceptors;
    public final ExecutorService executor;

    public UploadClient(Builder builder) {
        this.interceptors = builder.interceptors;
        this.preInterceptors = builder.preInterceptors;
        this.executor = builder.executor;
    }

    public static class Builder {
        final List<IUploadInterceptor> interceptors = new ArrayList<>();
        final List<IUploadInterceptor> preInterceptors = new ArrayList<>();
        ExecutorService executor;

        public Builder() {
            // The default executor is one non-daemon thread named Upload Task, so requests run one
            // at a time in the order they were started.
            executor = Executors.newSingleThreadExecutor(Util.threadFactory("Upload Task", false));
        }
        /**
         * 添加进后拦截链表
         */
        public Builder addInterceptor(IUploadInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * 添加进预拦截链表
         */
        public Builder addPreInterceptor(IUploadInterceptor interceptor) {
            preInterceptors.add(interceptor);
            return this;
        }

        /**
         * 设置dispatcher的Executor
         */
        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

    }

}
