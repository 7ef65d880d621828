package com.tencent.easyearn.guidepoint.network

import com.tencent.easyearn.indoorlocation.network.data.TaskCommonInfoReq
import com.tencent.easyearn.indoorlocation.network.data.TaskDetailRsp

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 引导点任务接口：请求带任务 pid 与通用信息，返回的 baseInfo/extInfo 为 JSON 字符串。
 */
interface GuidePointApi {

    // 获取引导点任务详情（baseInfo 为任务信息，extInfo 中有 guideLineVOs）
    @POST("/mizar/integration/task/getGuidePointDetail")
    suspend fun getTaskDetail(@Body req: TaskCommonInfoReq): TaskDetailRsp

    // 获取引导点任务简略信息（baseInfo 中有 address）
    @POST("/mizar/integration/task/getGuidePointBrief")
    suspend fun getTaskBrief(@Body req: TaskCommonInfoReq): TaskDetailRsp
}
