/*
 * The private constructor builds one OkHttp client and one Retrofit service, and getWalkApi hands
 * that service out. The holder class provides one shared instance.
 */
package com.tencent.easyearn.walk.network.api;

import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.framework.network.interceptors.HttpErrorCodeInterceptor;
import com.tencent.easyearn.framework.network.internal.UniPacketConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Holds the walk JCE client: UniPacket bodies posted to the base server address from ApiConfig.
 */
public class WalkApiRepo {
    /**
     * 超时时间（秒）
     */
    private static final int DEFAULT_TIMEOUT = 30;

    private WalkApi mWalkApi;

    public static WalkApiRepo getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM loads this class on the first getInstance call and runs its initializer once under
     * its class-init lock, so the instance is built lazily and only once.
     */
    private static class SingletonHolder {
        private static final WalkApiRepo INSTANCE = new WalkApiRepo();
    }

    private WalkApiRepo() {
        // Each 30-second limit applies to its own phase (connect, each read, each write), not to
        // the whole call.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpErrorCodeInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The base address is read once when the instance is built, and the client keeps it for
        // the life of the process.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseHttpUrl())
                .client(client)
                .addConverterFactory(UniPacketConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mWalkApi = retrofit.create(WalkApi.class);
    }

    public WalkApi getWalkApi() {
        return mWalkApi;
    }
}
