/*
 * Posts a UniPacket body to the root path; the two methods differ only in returning Observable or
 * Deferred.
 */
package com.tencent.easyearn.network

import com.qq.jce.wup.UniPacket

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

interface LogoutRequestApi {

    @POST("/")
    fun uniRequestOld(@Body req : UniPacket) : Observable<UniPacket>

    @POST("/")
    fun uniRequest(@Body req : UniPacket): Deferred<UniPacket>

}
