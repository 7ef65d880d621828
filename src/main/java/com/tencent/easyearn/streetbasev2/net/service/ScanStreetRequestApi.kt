/*
 * Declares the single POST endpoint that every UniPacket request above is sent through.
 */
package com.tencent.easyearn.streetbasev2.net.service

import com.qq.jce.wup.UniPacket
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface ScanStreetRequestApi{

    @POST("/")
    fun uniRequest(@Body req: UniPacket): Deferred<UniPacket>

}
