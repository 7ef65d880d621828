/*
 * Creates, once, the Retrofit service for config lookups, using ApiConfig.dualCheckUrl as base
 * URL, a default OkHttpClient, Gson decoding and Observable returns. WujiConfigNetwork reads it
 * through getWujiConfigApi.
 */
package com.tencent.easyearn.network;

import com.tencent.easyearn.framework.network.ApiConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class WujiConfigApiRepo {
  private WujiConfigApi wujiConfigApi;

  public static WujiConfigApiRepo instance() {
    return SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder {
    /**
     * Built on the first instance() call; init runs in the constructor, so the service exists
     * before any caller can read it.
     */
    private static volatile WujiConfigApiRepo INSTANCE = new WujiConfigApiRepo();
  }

  private void init() {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(ApiConfig.dualCheckUrl())
        .client(new OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();

    wujiConfigApi = retrofit.create(WujiConfigApi.class);
  }

  private WujiConfigApiRepo() {
    init();
  }

  public WujiConfigApi getWujiConfigApi() {
    return wujiConfigApi;
  }

}
