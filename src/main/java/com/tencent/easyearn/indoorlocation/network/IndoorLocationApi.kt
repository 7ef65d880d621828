/*
 * Declares a single Retrofit endpoint that POSTs a task-detail request as the body and parses the
 * reply into the response type, and it must be called from a coroutine.
 */
package com.tencent.easyearn.indoorlocation.network

import com.tencent.easyearn.indoorlocation.network.data.IndoorLocationTaskDetailReq
import com.tencent.easyearn.indoorlocation.network.data.IndoorLocationTaskDetailRsp

import retrofit2.http.Body
import retrofit2.http.POST

interface IndoorLocationApi {

    // 获取室内定位任务详情
    @POST("/mizar/integration/task/getIndoorPosDetail")
    suspend fun getIndoorLocationDetail(@Body req: IndoorLocationTaskDetailReq): IndoorLocationTaskDetailRsp

}
