/*
 * Fetches the details of one exchange order by its id and publishes the result through LiveData
 * for observers. requestExchangeInfo checks the id, builds an ExchangeDetailRequest, collects the
 * flow from getExchangeInfo inside viewModelScope and posts each emitted payload to
 * exchangeInfoDataLive.
 */
package com.tencent.easyearn.score.exchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.logic.model.BaseViewModel
import com.tencent.easyearn.logic.repo.RepoApi
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.exchange.goods.GoodsInfo
import com.tencent.easyearn.score.exchange.goods.JudgeResult
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.ExchangeDetailRequest
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ExchangeViewModel : BaseViewModel() {
    private val api: RepoApi = RepoApiClient.instance.apiService
    /**
     * Receives the data field of every response from getExchangeInfo.
     */
    val exchangeInfoDataLive = MutableLiveData<ExchangeGoodsDetail>()
    val goodsInfoDataLive = MutableLiveData<GoodsInfo>()
    val commonDataLive = MutableLiveData<JudgeResult>()

    fun requestExchangeInfo(exchangeId: String) {
        // An empty id shows a toast and sends no request.
        if (exchangeId.isEmpty()) {
            ToastUtil.toastStr("the input param is empty")
            return
        }
        viewModelScope.launch {
            // The id must be a numeric string, because it is parsed to a Long for orderId.
            val param = ExchangeDetailRequest(
                commonInfo = CommonInfo.build(),
                orderId = exchangeId.toLong()
            )

            // The first flowOn runs the upstream request on Dispatchers.Default, and the second
            // runs the onStart logging on Main.
            RepoApiClient.instance.apiService.getExchangeInfo(param)
                .flowOn(Dispatchers.Default)
                .onStart {
                    LogUtils.d("GoodsInfoFragment", JsonUtil.objectToJson(param))
                }
                .flowOn(Dispatchers.Main)
                .onCompletion {

                }
                .catch { e ->
                    e.printStackTrace()
                    // A failed request is logged and reported, and exchangeInfoDataLive keeps its
                    // previous value.
                    FeedBack.report(e, Module.HOST, "getExchangeInfo")
                }
                .collectLatest { res ->
                    exchangeInfoDataLive.postValue(res.data)
                }

        }
    }
}
