/*
 * Builds, once per process, the Retrofit service for the new route endpoints. It encodes and
 * decodes protobuf messages and returns RxJava Observables, and callers share it through
 * getProtobufApi.
 */
package com.tencent.easyearn.network;

import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.framework.network.protobuf.ProtoConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class NewlyRouteApiRepository {
    private Retrofit mRetrofit;
    /**
     * Connect, read and write timeouts in seconds, each applied on its own.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    private NewlyRouteIncomeApi mProtobufApi;

    /**
     * Holder idiom: the repository, with its client and service, is created on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static NewlyRouteApiRepository INSTANCE = new NewlyRouteApiRepository();
    }

    public static NewlyRouteApiRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NewlyRouteApiRepository() {
        init();
    }

    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // The base URL is read from ApiConfig only here, so a later change there does not reach
        // this already built service. The protobuf converter encodes @Body messages and decodes
        // replies, and the RxJava adapter lets the interface methods return Observable.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.newRouteHttpUrl())
                .client(builder.build())
                .addConverterFactory(ProtoConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mProtobufApi = mRetrofit.create(NewlyRouteIncomeApi.class);
    }

    public NewlyRouteIncomeApi getProtobufApi() {
        return mProtobufApi;
    }

}
