/*
 * Declares the message endpoints called through MsgRepoApiClient, each a POST whose body the
 * client's Gson converter sends as JSON. Observable methods make their request only once
 * subscribed and rely on the RxJava call adapter the client registers. Suspend methods return the
 * parsed body and raise network or HTTP failures as exceptions in the calling coroutine.
 */
package com.tencent.easyearn.logic.repo

import com.tencent.easyearn.msg.banner.BannerMsgResponse
import com.tencent.easyearn.msg.banner.GetBannerMsgRequest
import com.tencent.easyearn.msg.detail.MsgDetailResponse
import com.tencent.easyearn.msg.detail.MsgState
import com.tencent.easyearn.msg.list.MCListData
import com.tencent.easyearn.msg.list.UnReadData
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root and ignores any path
 * segment in the base URL.
 */
interface MsgRepoApi {
    //未读消息
    @POST("/ishare_app_api/msg/message/new/")
    fun getUnReadMsgData(
        @Body body: Map<String, String>,
    ): Observable<UnReadData?>

    //消息中心接口
    @POST("/ishare_app_api/msg/message/list/")
    suspend fun getMCListData(
        @Body body: Map<String, String>,
    ): MCListData

    //消息详情
    @POST("/ishare_app_api/msg/message/detail/")
    fun getMsgInfo(
        @Body body: Map<String, String>,
    ): Observable<MsgDetailResponse>

    //Banner 消息
    @POST("/ishare_app_api/msg/message/banner/")
    suspend fun getBannerMsg(
        @Body request: GetBannerMsgRequest
    ): BannerMsgResponse?

    //获取消息是否已打开
    @POST("/ishare_app_api/msg/message/state/")
    suspend fun getMsgSwitchState(
        @Body body: Map<String, String>,
    ): MsgState

    //更改消息开关
    @POST("/ishare_app_api/msg/message/config/")
    fun switchMsgState(
        @Body body: Map<String, String>,
    ): Observable<MsgState>


    //设置已读
    @POST("/ishare_app_api/msg/message/read/")
    suspend fun readMsg(
        @Body body: Map<String, String>,
    ): UnReadData?

    //设置全部消息已读
    @POST("/ishare_app_api/msg/message/set/")
    suspend fun readMsgList(
        @Body body: Map<String, String?>?,
    ): UnReadData?

}
