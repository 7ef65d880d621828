/*
 * A lazily created singleton that owns two Retrofit service proxies. EasyEarnApi uses the main
 * base URL with UniPacket conversion, and UpdateApi uses a second base URL with protobuf
 * conversion. Both use RxJava call adapters and plain OkHttp clients with no interceptors added.
 */
package com.tencent.easyearn.framework.network;

import com.tencent.easyearn.framework.network.internal.UniPacketConverterFactory;
import com.tencent.easyearn.framework.network.protobuf.ProtoConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiRepository {
    private EasyEarnApi mNetworkApi;
    private UpdateApi mUpdateApi;
    private Retrofit mRetrofit;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static ApiRepository INSTANCE = new ApiRepository();
    }

    public static ApiRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApiRepository() {
        init();
    }

    private void init() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseHttpUrl())
                .client(new OkHttpClient())
                .addConverterFactory(UniPacketConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mNetworkApi = mRetrofit.create(EasyEarnApi.class);

        // A second Retrofit is needed because the base URL and the body converter both differ from
        // the main service.
        Retrofit.Builder builder = new Retrofit.Builder();
        Retrofit updateRetrofit = builder.baseUrl(ApiConfig.oasisHttpUrl()).
                client(new OkHttpClient()).
                addConverterFactory(ProtoConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                build();

        mUpdateApi = updateRetrofit.create(UpdateApi.class);
    }

    public EasyEarnApi getBlockModuleApi() {
        return mNetworkApi;
    }

    public UpdateApi getUpdateApi() {
        return mUpdateApi;
    }
}
