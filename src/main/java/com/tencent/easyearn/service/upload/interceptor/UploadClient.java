/*
 * Holds the setup shared by every dispatched upload: business pre-interceptors, normal
 * interceptors and the executor that runs the dispatchers. It is built once from a Builder and
 * read by UploadDispatcher on each run.
 */
package com.tencent.easyearn.service.upload.interceptor;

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
        // The client keeps the builder's own list objects, so interceptors added to the builder
        // later also reach this client.
        this.interceptors = builder.interceptors;
        this.preInterceptors = builder.preInterceptors;
        this.executor = builder.executor;
    }

    public static class Builder {
        final List<IUploadInterceptor> interceptors = new ArrayList<>();
        final List<IUploadInterceptor> preInterceptors = new ArrayList<>();
        ExecutorService executor;

        /**
         * Default executor is a single non-daemon thread named "Upload Task", so requests run one
         * at a time in submission order unless setExecutor replaces it.
         */
        public Builder() {
            this.executor = Executors
                    .newSingleThreadExecutor(Util.threadFactory("Upload Task", false));
        }

        public Builder addInterceptor(IUploadInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addPreInterceptor(IUploadInterceptor interceptor) {
            preInterceptors.add(interceptor);
            return this;
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

    }

}
