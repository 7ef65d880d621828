/*
 * Posts a HostUpdateReq to update/host_update, a relative path resolved beneath the base URL's
 * path, and emits HostUpdateResp.
 */
package com.tencent.easyearn.framework.network

import com.tencent.oasis.update.protocol.HostUpdate

import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

interface UpdateApi {
    @POST("update/host_update")
    fun checkUpdate(@Body req: HostUpdate.HostUpdateReq): Observable<HostUpdate.HostUpdateResp>
}
