/*
 * Declares a GET that fetches a ConfigInfo for one openid, placed in the path, with extra query
 * parameters from the map.
 */
package com.tencent.easyearn.network;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface WhiteListApi {
    @GET("/api/public/object/{openid}")
    Observable<ConfigInfo> getConfig(@Path("openid") String openid, @QueryMap Map<String, String> map);
}
