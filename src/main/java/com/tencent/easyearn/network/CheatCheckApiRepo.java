/*
 * Singleton holding a WhiteListApi built by Retrofit against ApiConfig.dualCheckUrl(), with a
 * default OkHttp client. Gson converts bodies and the RxJava adapter makes calls return
 * Observables.
 */
package com.tencent.easyearn.network;

import com.tencent.easyearn.framework.network.ApiConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class CheatCheckApiRepo {

    private WhiteListApi whiteListApi;

    /**
     * The holder class is initialised on the first instance() call, so the Retrofit client is
     * built once, on demand, under JVM class-initialisation locking.
     */
    private static class SingletonHolder {
        private volatile static CheatCheckApiRepo INSTANCE = new CheatCheckApiRepo();
    }

    private CheatCheckApiRepo() {
        init();
    }

    public static CheatCheckApiRepo instance() {
        return SingletonHolder.INSTANCE;
    }

    private void init() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.dualCheckUrl())
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Built once in the constructor; getWhiteListApi always returns this same proxy.
        whiteListApi = retrofit.create(WhiteListApi.class);
    }

    public WhiteListApi getWhiteListApi() {
        return whiteListApi;
    }
}
