/*
 * Builds one shared Retrofit proxy for EasyEarnApi when the class is first loaded and hands out
 * that same instance through get().
 */
package com.tencent.easyearn.framework.network;

import com.tencent.easyearn.framework.network.interceptors.HttpErrorCodeInterceptor;
import com.tencent.easyearn.framework.network.internal.UniPacketConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class Api {
    private static EasyEarnApi mNetworkApi;

    static {
        // Every call goes through HttpErrorCodeInterceptor. Bodies are converted by
        // UniPacketConverterFactory, and the RxJava adapter lets service methods return RxJava
        // types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseHttpUrl())
                .client(new OkHttpClient().newBuilder()
                        .addInterceptor(new HttpErrorCodeInterceptor())
                        .build())
                .addConverterFactory(UniPacketConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mNetworkApi = retrofit.create(EasyEarnApi.class);
    }

    /**
     * Nothing re-creates the proxy, so every caller shares the instance built in the static block.
     */
    public static EasyEarnApi get() {
        return mNetworkApi;
    }
}
