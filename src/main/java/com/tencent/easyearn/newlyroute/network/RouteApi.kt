package com.tencent.easyearn.newlyroute.network

import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * MizarApi
 */
interface RouteApi {

    /**
     * 订单分批审阅
     */
    @POST("/mizar/integration/task/GetCarTrack")
    suspend fun getGroupList(@Body request: GroupRequest): GroupResponse

    /**
     * 获取审阅数据
     */
    @POST("/mizar/integration/task/GetCarCheckDetail")
    suspend fun getGroupAuditDetail(@Body request: AuditDetailRequest): AuditDetailResponse

    /**
     * 订单结算明细展示
     */
    @POST("/mizar/integration/task/carCheckedDetailShow")
    suspend fun getPaymentDetail(@Body request: PaymentDetailRequest): PaymentDetailResponse

    /**
     * 是否可延时
     */
    @POST("/mizar/integration/task/getCarExpirationInfo")
    fun canDelay(@Body request: CanDelayRequest): Observable<CanDelayResponse>

    /**
     * 任务延期
     */
    @POST("/mizar/integration/task/carExpire")
    fun delayTask(@Body request: DelayTaskRequest): Observable<DelayTaskResponse>

    /**
     * 获取预估任务收益
     */
    @POST("/mizar/integration/task/getEstimatedPrice")
    fun getEstimatedPrice(@Body request: EstimatedPriceRequest): Observable<EstimatedPriceResponse>

}
