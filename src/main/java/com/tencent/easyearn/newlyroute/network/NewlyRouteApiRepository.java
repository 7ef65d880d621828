/*
 * Holds the route module's two Retrofit services as a lazily created singleton. init builds one
 * OkHttp client with a header signature interceptor and uses it for a protobuf Retrofit at the new
 * route URL. It builds a second client with a token interceptor for a Gson Retrofit at the
 * refactor URL. Both clients share one logging interceptor and the same 30-second connect, read
 * and write timeouts. The getters return the services created once in init.
 */
package com.tencent.easyearn.newlyroute.network;

import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.framework.network.interceptors.HeaderSignatureInterceptor;
import com.tencent.easyearn.framework.network.interceptors.TokenInterceptor;
import com.tencent.easyearn.framework.network.protobuf.ProtoConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class NewlyRouteApiRepository {
    private static final String TAG = "http_log";
    /**
     * 超时时间（秒）
     */
    private static final int DEFAULT_TIMEOUT = 30;

    private NewlyRouteApi mProtobufApi;
    private Retrofit mRetrofit;

    private RouteApi refactorApi;

    public static NewlyRouteApiRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call. init therefore runs once and lazily,
     * and class loading keeps concurrent first calls from building two instances.
     */
    private static class SingletonHolder {
        private static NewlyRouteApiRepository INSTANCE = new NewlyRouteApiRepository();
    }

    private NewlyRouteApiRepository() {
        init();
    }

    private void init(){
        //添加HeaderSignatureInterceptor
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after this one has handled it.
        httpClient.addInterceptor(new HeaderSignatureInterceptor());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status on both clients.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpClient.addInterceptor(logging)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        final OkHttpClient client = httpClient.build();
        // Builds Retrofit object with protobuf converter and RxJava call adapter.
        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(ApiConfig.newRouteHttpUrl())
                        .client(client)
                        .addConverterFactory(ProtoConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();

        // A separate builder keeps the token interceptor off the protobuf client and the signature
        // interceptor off this one.
        OkHttpClient.Builder httpClient2 = new OkHttpClient.Builder();
        httpClient2.addInterceptor(new TokenInterceptor());
        httpClient2.addInterceptor(logging)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        final OkHttpClient client2 = httpClient2.build();

        Retrofit retrofit2 =
                new Retrofit.Builder()
                        .baseUrl(ApiConfig.routeRefactorHttpUrl())
                        .client(client2)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
        // Each service is bound to its own Retrofit instance, so protobuf calls never pass through
        // the Gson converter, and Gson calls never pass through the protobuf one.
        mProtobufApi = retrofit.create(NewlyRouteApi.class);
        refactorApi = retrofit2.create(RouteApi.class);
    }

    public NewlyRouteApi getProtobufApi() {
        return mProtobufApi;
    }

    public RouteApi getRefactorApi() {
        return refactorApi;
    }
}
