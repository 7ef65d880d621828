/*
 * One Retrofit method carries every call, and the returned Observable sends the request only when
 * it is subscribed.
 */
package com.tencent.easyearn.walk.network.api;

import com.qq.jce.wup.UniPacket;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * JCE 通用接口：请求与返回都是 UniPacket，函数名写在包里（如 getMapRegionNew、getUserConfigNew）。
 */
public interface WalkApi {
    @POST("/")
    Observable<UniPacket> uniRequest(@Body UniPacket req);
}
