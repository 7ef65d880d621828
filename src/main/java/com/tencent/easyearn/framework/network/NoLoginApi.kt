package com.tencent.easyearn.framework.network

import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

/**
 * 不需要登录等各种的接口，比如发送验证码之类的
 */
interface NoLoginApi {

    /**
     * 发送短信验证码
     * @param request SmsReq
     * @return Observable<BaseResponse<String>>
     */
    @POST("/mizar/integration/sendSmsAuthCode")
    fun sendSmsAuthCode(@Body request: SmsReq): Observable<BaseResponse<String>>

    /**
     * 验证短信验证码
     * @param request CheckSmsReq
     * @return Observable<CheckSmsResponse>
     */
    @POST("/mizar/integration/checkSmsAuthCode")
    fun checkSmsAuthCode(@Body request: CheckSmsReq): Observable<CheckSmsResponse>
}
