package com.tencent.easyearn.logic.repo

import com.tencent.easyearn.score.exchange.ExchangeResponse
import com.tencent.easyearn.score.exchange.ExchangeResult
import com.tencent.easyearn.score.exchange.goods.GoodsReponse
import com.tencent.easyearn.score.model.ActivityListRequest
import com.tencent.easyearn.score.model.ActivityRequest
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.CommonRequest
import com.tencent.easyearn.score.model.ExchangeDeleteRequest
import com.tencent.easyearn.score.model.ExchangeDetailRequest
import com.tencent.easyearn.score.model.ExpireScoreResponse
import com.tencent.easyearn.score.model.GetEnvelopeRequest
import com.tencent.easyearn.score.model.GetEnvelopeResponse
import com.tencent.easyearn.score.model.GetExchangeRecordResponse
import com.tencent.easyearn.score.model.GetHotEventRequest
import com.tencent.easyearn.score.model.GetMyScoresRequest
import com.tencent.easyearn.score.model.GoodsExchangeRequest
import com.tencent.easyearn.score.model.GoodsRequest
import com.tencent.easyearn.score.model.HotEventResponse
import com.tencent.easyearn.score.model.InfoResponse
import com.tencent.easyearn.score.model.JudgeResultResponse
import com.tencent.easyearn.score.model.LotteryIngResponse
import com.tencent.easyearn.score.model.RecruitRequest
import com.tencent.easyearn.score.model.RecruitResponse
import com.tencent.easyearn.score.model.ScoreCommonRequest
import com.tencent.easyearn.score.model.ScoreSettleRequest
import com.tencent.easyearn.score.model.ShipAddressIdRequest
import com.tencent.easyearn.score.model.ShipAddressRequest
import com.tencent.easyearn.score.model.ShipAddressResponse
import com.tencent.easyearn.score.model.activityListResponse
import com.tencent.easyearn.score.model.getGoodsResponse
import com.tencent.easyearn.score.model.getMyScoresResponse
import com.tencent.easyearn.score.model.getScoreDetailResponse
import com.tencent.easyearn.score.model.userActivityDetailResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * These endpoints go through RepoApiClient, which shares the base URL, token interceptor, body
 * logging and 60-second timeouts. Suspend methods return the body directly (an empty body throws) and raise
 * network or HTTP failures as exceptions in the calling coroutine. The four Flow methods are not
 * suspend functions. They depend on FlowCallAdapterFactory being registered, and no request runs
 * until the Flow is collected. Each request type becomes a Gson JSON body, so renaming fields in
 * those models changes what the server receives unless they carry serialized names. getScoreExpire
 * posts with no body. The address, delete and settle endpoints all return the shared InfoResponse,
 * so callers tell success apart by its content and not by the type. Paths begin with a slash, so
 * Retrofit resolves them from the host root and drops any path segment in the base URL.
 */
interface RepoApi {

    //获取活动列表
    @POST("/ishare_activity/activity/list")
    suspend fun getActivityList(
        @Body activityListRequest: ActivityListRequest
    ): activityListResponse

    //获取活动详情(用户活动信息)
    @POST("/ishare_activity/activity/statedetail")
    suspend fun userActivityDetail(
        @Body activityRequest: ActivityRequest
    ):userActivityDetailResponse

    //全站活动提示弹窗
    @POST("/ishare_activity/activity/RedActivity")
    suspend fun getHotEventData(
        @Body getHotEventRequest: GetHotEventRequest
    ): HotEventResponse

    //获取活动红包
    @POST("/ishare_activity/activity/grabReward")
    suspend fun openEnvelope(
        @Body getEnvelopeRequest: GetEnvelopeRequest
    ): GetEnvelopeResponse

    //商品列表
    @POST("/ishare_score/goods/list")
    suspend fun getGoodList(
        @Body scoreCommonRequest: ScoreCommonRequest
    ): getGoodsResponse

    //招募列表
    @POST("/ishare_activity/activity/recruit/list")
    suspend fun getRecruitList(
        @Body recruitRequest: RecruitRequest
    ): RecruitResponse

    //收货地址列表
    @POST("/ishare_score/address/list")
    suspend fun shipAddress(
        @Body commonInfo: CommonInfo
    ): ShipAddressResponse

    @POST("/ishare_score/address/fix")
    suspend fun shipAddressFix(
        @Body shipAddressRequest: ShipAddressRequest
    ): InfoResponse

    @POST("/ishare_score/address/delete")
    suspend fun shipAddressDelete(
        @Body shipAddressIdRequest: ShipAddressIdRequest
    ): InfoResponse

    @POST("/ishare_score/address/default")
    suspend fun shipAddressDefault(
        @Body shipAddressIdRequest: ShipAddressIdRequest
    ): InfoResponse

    //获取积分数据
    @POST("/ishare_score/score/get")
    suspend fun getMyScores(
        @Body commonInfo: CommonInfo
    ): getMyScoresResponse

    //抽奖状态获取
    @POST("/ishare_score/lotteries/ing")
    suspend fun checkLotteryDetail(
        @Body request: CommonInfo
    ): LotteryIngResponse

    //积分结算
    @POST("/ishare_score/score/settle")
    suspend fun scoreSettle(
        @Body request: ScoreSettleRequest
    ): InfoResponse

    //积分明细
    @POST("/ishare_score/score/detail")
    suspend fun getScoresDetail(
        @Body getMyScoresRequest: GetMyScoresRequest
    ): getScoreDetailResponse

    //即将过期积分
    @POST("/ishare_score/score/advent")
    suspend fun getScoreExpire(): ExpireScoreResponse

    //兑换记录
    @POST("/ishare_score/exchange/list")
    suspend fun getExchangeRecordList(
        @Body request: CommonRequest
    ): GetExchangeRecordResponse

    //删除兑换记录
    @POST("/ishare_score/exchange/delete")
    suspend fun deleteExchangeRecord(
        @Body request: ExchangeDeleteRequest
    ): InfoResponse

    //查看兑换信息
    @POST("/ishare_score/exchange/detail")
    fun getExchangeInfo(
        @Body exchangeRequest: ExchangeDetailRequest
    ): Flow<ExchangeResponse>


    //商品详情
    @POST("/ishare_score/goods/detail")
    fun getGoodsInfo(
        @Body goodsRequest: GoodsRequest
    ):Flow<GoodsReponse>

    //兑换商品前置检查
    @POST("/ishare_score/goods/exchange_judge")
    fun goodsExchangeJudge(
        @Body goodsRequest: GoodsRequest
    ):Flow<JudgeResultResponse>

    //请求兑换
    @POST("/ishare_score/goods/exchange")
    fun goodsExchange(
        @Body goodsRequest: GoodsExchangeRequest
    ):Flow<ExchangeResult>

}
