package com.tencent.easyearn.framework.network

import com.qq.jce.wup.UniPacket

import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

interface EasyEarnApi {

    /**
     * 通用接口
     *
     * @param req [UniPacket] 请求包
     * @return [Observable] <[UniPacket]> 返回包
     */
    @POST("/")
    fun uniRequest(@Body req: UniPacket): Observable<UniPacket>

    /**
     * 通用接口（挂起版本）
     */
    @POST("/")
    suspend fun uniRequestSuspend(@Body req: UniPacket): UniPacket
}
