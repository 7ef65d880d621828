/*
 * Declares the Retrofit endpoints of the integration service: terms, authorization, user profile
 * and settings, SMS codes, task and reward counts, record deletion, exam checks and cloud-storage
 * credentials. Each method posts its request object as the body. In NewApiRepository that body is
 * serialized by the Gson converter and sent to ApiConfig.newServerHttpUrl() through the token
 * interceptor. The methods use three call styles. Observable methods do nothing until subscribed,
 * through the RxJava adapter. Suspend methods must run inside a coroutine and throw on a
 * non-success HTTP status. The single Call method is run by the caller.
 */
package com.tencent.easyearn.framework.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

import rx.Observable

/**
 * Paths come in two styles, and the difference matters. A path with a leading slash, such as the
 * cheat report one, replaces any path part of the base URL. A path without one, such as the terms
 * one, is appended to the base URL's path. The two styles reach the same place only when the base
 * URL has no path.
 */
interface NewRepoApi {

    /**
     * 同意协议接口
     */
    @POST("mizar/integration/users/terms/agree")
    fun acceptTerms(@Body request: TermsReq): Observable<BaseResponse<String>>

    /**
     * 提交权限结果
     */
    @POST("mizar/integration/users/logout/commit")
    fun authorizationCommit(@Body request: AuthCommitReq): Observable<BaseResponse<String>>

    /**
     * 查询权限配置
     */
    @POST("mizar/integration/users/logout/last")
    fun authorizationQuery(@Body request: AuthQueryReq): Observable<AuthQueryResponse>

    /**
     * 加黑名单-旧接口
     */
    @POST("mizar/integration/users/blackUserOld")
    fun blackUser(@Body request: BlackUserRequest): Observable<InfoResponse>

    /**
     * 判断是否可以进行车牌校验（先传一张正面图再传反面图）
     * 备注：返回未提交的图片状态参数（可能未提交 审核中 待支付 已提交）
     */
    @POST("mizar/integration/task/carNumDiffState")
    fun carNumDiffState(@Body request: BaseRequest): Observable<CarNumDiffStateRsp>

    /**
     * 作弊上报
     */
    @POST("/mizar/integration/users/cheatReport")
    fun cheatReport(@Body request: CheatReportReq):Observable<BaseResponse<String>>


    /**
     * 用户手机短信验证码验证接口
     * 备注：验证短信验证码
     */
    @POST("/mizar/integration/users/checkSmsAuthCode")
    fun checkSmsAuthCode(@Body request: SmsAuthCodeReq): Observable<InfoResponse>

    /**
     * 协议状态查询接口
     */
    @POST("mizar/integration/users/terms")
    fun checkTermsAccept(@Body request: TermsReq):Observable<TermsResponse>

    /**
     * 判断用户是否可以参加考试
     */
    @POST("/mizar/integration/users/checkUserExam")
    suspend fun checkUserExam(@Body request: UserExamRequest): ExamResponse

    /**
     * 删除单个收益记录接口
     */
    @POST("/mizar/integration/users/deleteUserOrderIncomeRecord")
    fun deleteUserOrderIncomeRecord(@Body request: DeleteIncomeRecordRequest): Observable<InfoResponse>

    /**
     *删除截图解锁订单接口
     */
    @POST("/mizar/integration/task/deleteUserTaskOrder")
    fun deleteUserTaskOrder(@Body request: DeleteOrderRequest): Observable<InfoResponse>

    /**
     * Posts to the same endpoint as the Observable and suspend variants below, but returns a Call.
     * Nothing is sent until the caller runs execute(), which blocks the current thread, or
     * enqueue(), which delivers the result to a callback.
     */
    @POST("/mizar/integration/getCosCredentialsByScene")
    fun getCosTmpKeyByScene(@Body request: CosCredentialReq): Call<CosCredentialResponse>

    /**
     *  根据业务场景获取cos临时key
     */
    @POST("/mizar/integration/getCosCredentialsByScene")
    fun  getCosPathByScene(@Body request: CosCredentialReq): Observable<CosCredentialResponse>

    /**
     *  根据业务场景获取cos临时key
     */
    @POST("/mizar/integration/getCosCredentialsByScene")
    suspend fun  getCosPath(@Body request: CosCredentialReq): CosCredentialResponse

    /**
     *即将过期奖励数量查询接口
     */
    @POST("/mizar/integration/task/getRewardExpiredNumber")
    fun getRewardExpiredNum(@Body request: BaseRequest): Observable<RewardExpiredNumResponse>

    /**
     * 获取用户信息
     */
    @POST("/mizar/integration/users/getUserInfo")
   fun getUserInfo(@Body request: UserInfoRequest):Observable<UserInfoResponse>

    /**
     * 获取用户等级信息
     */

    @POST("/mizar/integration/users/userLevelInfo")
    suspend fun getUserLevel(@Body request: UserLevelRequest): UserLevelResponse

    /**
     * 查询用户资料接口
     *
     * */
    @POST("mizar/integration/users/getUserSettings")
    fun getUserSettings(@Body request: BaseRequest): Observable<UserSettingResponse>

    /**
     * 账号注销接口
     */
    @POST("mizar/integration/users/logout")
    fun logoutAccount(@Body request: BaseRequest):Observable<BaseResponse<String>>

    /**
     * 验证用户cfd和手机号以供生成令牌
     * 备注：验证ds令牌合法性
     */
    @POST("mizar/integration/users/verify/logout")
    fun logoutVerify(@Body request: BaseRequest): Observable<BaseResponse<String>>


    /**
     * 用户发送手机短信验证码接口
     */
    @POST("/mizar/integration/users/sendSmsAuthCode")
    fun sendSmsAuthCode(@Body request: SmsAuthCodeReq): Observable<InfoResponse>

    /**
     * 用户账号申述
     * @param request UserAccountAppealRequest
     * @return UserAccountAppealResponse
     */
    @POST("/mizar/integration/users/submitUserAccountAppeal")
    suspend fun submitUserAccountAppeal(@Body request: UserAccountAppealRequest): UserAccountAppealResponse


    /**
     * 更新用户资料接口
     *
     * */
    @POST("mizar/integration/users/updateUserSettings")
    fun updateUserSettings(@Body request: UserSettingsReq):Observable<BaseResponse<String>>

    /**
     * 上传闪避图片到视频转换接口
     */
    @POST("/mizar/integration/task/uploadPoiTask")
    suspend fun uploadPoiTask(@Body request: UploadPoiTaskRequest): UploadPoiTaskResponse

    /**
     * 用户退出登录接口
     */
    @POST("/mizar/integration/users/userLogout")
    fun userLogout(@Body request: BaseRequest): Observable<InfoResponse>

    /**
     * 查询步行任务各状态数量
     */
    @POST("mizar/integration/task/bqxNumDiffState")
    fun walkTaskNumDiffState(@Body request: WalkTaskNumStateReq): Observable<WalkTaskNumStateRsp>
}
