/*
 * Loads the user's score summary, expiring score info and goods list from the API into LiveData
 * fields that the UI observes, and offers a suspend call that settles score for an event. The
 * loading methods launch in viewModelScope, so their work is cancelled when the ViewModel is
 * cleared. Each of them writes its LiveData only on a successful response. Exceptions are reported
 * through FeedBack together with the endpoint path, so each error can be traced to its request.
 */
package com.tencent.easyearn.score.address.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.logic.model.BResult
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.ScoreCommonRequest
import com.tencent.easyearn.score.model.ScoreSettleRequest
import com.tencent.easyearn.score.scorehome.model.ExpireScoreInfo
import com.tencent.easyearn.score.scorehome.model.Goods
import com.tencent.easyearn.score.scorehome.model.MergedScoreItem
import com.tencent.easyearn.score.scorehome.model.MyScoreInfo
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module

import kotlinx.coroutines.launch

class ScoreViewModel : ViewModel() {


    /**
     * Set by getScore from the server response, and by test1 with fixed sample data.
     */
    val myScoreInfo = MutableLiveData<MyScoreInfo>()

    val goods = MutableLiveData<List<Goods>>()

    val expireScoreInfo = MutableLiveData<ExpireScoreInfo>()

    /**
     * Fetches expiring score info and logs the whole response as JSON. On a non-success response
     * the server message is shown as a toast, and expireScoreInfo keeps its previous value.
     */
    fun getExpireScore() {
        viewModelScope.launch {
            try {
                    val result = RepoApiClient.instance.apiService.getScoreExpire()
                    LogUtils.d("scoredev", "getExpireScore:" + JsonUtil.objectToJson(result))
                    if (result.isSuccess) {
                        // Setting value must happen on the main thread, which holds here because
                        // viewModelScope dispatches on Main.
                        expireScoreInfo.value = result.data
                    } else {
                        ToastUtil.toastStr(result.msg)
                    }
            } catch (e: Exception) {
                LogUtils.d("scoredev", "getExpireScore222:" + e.message)
                FeedBack.report(e, Module.HOST, "/ishare_score/score/advent")
            }
        }

    }

    /**
     * Requests the goods list with a CommonInfo header. On success, goods is replaced with the
     * returned list.
     */
    fun getGoods() {
        viewModelScope.launch {
            try {
                val commonInfo = CommonInfo.build()
                val request = ScoreCommonRequest(commonInfo)
                val result = RepoApiClient.instance.apiService.getGoodList(request)
                if (result.isSuccess) {
                    goods.value = result.data
                    BResult.SUCCESS(desc = "获取物品成功")
                } else {
                    BResult.FAILURE(desc = "获取物品失败")
                }
            } catch (e: Exception) {
                FeedBack.report(e, Module.HOST, "/ishare_score/goods/list")
                BResult.EXCEPTION(e, "获取物品异常")
            }
        }
    }

    /**
     * Fills myScoreInfo with a total of 2000 and four fixed items, without making any network
     * call.
     */
    private fun test1() {
        val mockScoreInfo = mutableListOf<MergedScoreItem>()
        mockScoreInfo.add(MergedScoreItem(1, "邀请好啊", 40, false))
        mockScoreInfo.add(MergedScoreItem(2, "注册成啊", 40, false))
        mockScoreInfo.add(MergedScoreItem(3, "完成采啊", 30, false))
        mockScoreInfo.add(MergedScoreItem(4, "实名认啊", 20, false))
        val score = MyScoreInfo(2000, mockScoreInfo)
        myScoreInfo.value = score
    }

    /**
     * Settles score for an event and returns the outcome instead of throwing. It gives SUCCESS or
     * FAILURE by the response, and EXCEPTION once a caught exception has been reported. It must be
     * called from a coroutine.
     */
    suspend fun scoreSettle(eventId: Long, score: Int): BResult {
        return try {
            val header = CommonInfo.build()
            val request = ScoreSettleRequest(header, eventId, score)
            val response = RepoApiClient.instance.apiService.scoreSettle(request)
            if (response.isSuccess) {
                BResult.SUCCESS("积分结算成功")
            } else {
                BResult.FAILURE("积分结算失败")
            }
        } catch (e: Exception) {
            FeedBack.report(e, Module.HOST, "/ishare_score/score/settle")
            return BResult.EXCEPTION(e, "积分结算异常")
        }
    }

    /**
     * Loads the score summary. A non-success response is dropped without a toast, which leaves
     * myScoreInfo unchanged.
     */
    fun getScore() {
        viewModelScope.launch {
            try {
                val commonInfo = CommonInfo.build()
                val result = RepoApiClient.instance.apiService.getMyScores(commonInfo)
                LogUtils.d("scoredev", "getScore:" + JsonUtil.objectToJson(result))
                if (result.isSuccess) {
                    myScoreInfo.value = result.data
                }
            } catch (e: Exception) {
                FeedBack.report(e, Module.HOST, "/ishare_score/score/get")
            }
        }
    }

}
