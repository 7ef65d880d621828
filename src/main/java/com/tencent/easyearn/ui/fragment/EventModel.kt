package com.tencent.easyearn.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.OpTracker
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.event.home.model.Order
import com.tencent.easyearn.log.getLogger
import com.tencent.easyearn.logic.repo.RepoApiClient
import com.tencent.easyearn.score.model.CommonInfo
import com.tencent.easyearn.score.model.GetEnvelopeRequest
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.MsgType
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger

/**
 * ViewModel that runs one network request per openEnvelope call and publishes its outcome through
 * the three LiveData fields below, which observers read on the main thread.
 */
class EventModel : ViewModel() {

    val logger: Logger = getLogger()

    val openEnvelopeResult = MutableLiveData<OpenEnvelopeResult>() // 开红包结果
    val envelope = MutableLiveData<Envelope>()                      // 红包数据
    val swell = MutableLiveData<Swell>()                            // 膨胀额数据

    /**
     * 开红包
     * @param orders: 待刮订单列表
     * @param type: 红包类型[ENVELOPE_TYPE_SINGLE]/[ENVELOPE_TYPE_GROUP]
     */
    fun openEnvelope(orders: List<Order>, type: Int, activityId: Long) {
        // An empty order list returns at once, so no LiveData is updated and observers get no
        // result for that call.
        if (orders.isEmpty()) return
        viewModelScope.launch {
            try {
                // The request and the tracking calls run on the IO dispatcher; each LiveData write
                // switches back to Main, because LiveData.value may only be set on the main
                // thread.
                withContext(Dispatchers.IO) {
                    val getEnvelopeRequest = GetEnvelopeRequest(
                        CommonInfo.build(),
                        orders,
                        activityId

                    )
                    val r = RepoApiClient.instance.apiService.openEnvelope(getEnvelopeRequest)
                    // A failed response reports feedback and posts a result with valid 0, using
                    // the server's own code and message.
                    if (!r.isSuccess) {
                        FeedBack.report(
                            r.msg,
                            MsgType.USER_ACTION,
                            Module.COMMON,
                            "grabReward"
                        )
                        logger.debug("grabReward fail:" + r.code + ";" + r.msg)
                        withContext(Dispatchers.Main) {
                            openEnvelopeResult.value =
                                OpenEnvelopeResult(
                                    r.code,
                                    r.msg, 0,
                                    type
                                )
                        }
                        // This leaves only the IO block, but nothing follows it in the coroutine,
                        // so no swell or envelope update is posted for a failed response.
                        return@withContext
                    }

                    val proto = r.data
                    // Only an activity flag of exactly 1 goes on. Any other value clears the
                    // global IN_OCTOBER_EVENT flag on the main thread and posts valid 0.
                    if (proto.activityValidFlag != 1) {
                        logger.debug("event not valid")
                        withContext(Dispatchers.Main) {
                            Constants.IN_OCTOBER_EVENT = false
                            openEnvelopeResult.value =
                                OpenEnvelopeResult(
                                    r.code,
                                    r.msg, 0,
                                    type
                                )
                        }
                        return@withContext
                    }
                    // A type that is neither constant skips tracking but still gets the result and
                    // envelope updates below.
                    if (type == ENVELOPE_TYPE_SINGLE) {
                        OpTracker.reportSingleOpenEnvelope(
                            proto.rewardNum,
                            proto.firstOrderRewardFlag
                        )
                    } else if (type == ENVELOPE_TYPE_GROUP) {
                        OpTracker.reportBatchOpenEnvelope(
                            proto.rewardNum,
                            proto.firstOrderRewardFlag, proto.orderNum
                        )
                    }

                    // The valid 1 result is posted before the swell and envelope updates, so its
                    // observers fire first.
                    withContext(Dispatchers.Main) {
                        openEnvelopeResult.value =
                            OpenEnvelopeResult(
                                r.code,
                                r.msg, 1,
                                type
                            )
                    }

                    // 开膨胀卡
                    if (proto.expandCardFlag == 1) {
                        // The swell update is posted only when expandCardFlag is 1; otherwise
                        // swell keeps its previous value.
                        OpTracker.reportSwell(proto.expandCoefficient)
                        withContext(Dispatchers.Main) {
                            swell.value =
                                Swell(
                                    r.code,
                                    r.msg,
                                    proto.expandCoefficient
                                )
                        }
                    }

                    // 更新红包
                    withContext(Dispatchers.Main) {
                        // cash comes from rewardTotalAmount and envelopeNum from rewardNum of the
                        // same response.
                        envelope.value =
                            Envelope(
                                r.code,
                                r.msg,
                                type,
                                proto.rewardTotalAmount,
                                proto.rewardNum
                            )
                    }
                }
            } catch (e: Exception) {
                // Any exception in the IO block lands here, including one thrown after a valid 1
                // result was already posted. In that case observers see a second result with valid
                // 0.
                logger.debug(e.stackTraceToString())
                // The fallback text is used when the exception carries no message, so
                // FeedBack.report and the result always get a non-null string.
                val msg = e.message ?: "异常"

                FeedBack.report(msg, MsgType.USER_ACTION, Module.COMMON, "grabReward")
                withContext(Dispatchers.Main) {
                    openEnvelopeResult.value = OpenEnvelopeResult(
                        -1, msg, 0,
                        type
                    )
                }
            }
        }
    }

    /**
     * valid is 1 only on the success path. code is -1 only when an exception was caught; otherwise
     * it is the response code.
     */
    class OpenEnvelopeResult(
        val code: Int,
        val message: String,
        val valid: Int,
        val openType: Int
    )

    class Envelope(
        val code: Int,
        val message: String,
        val type: Int,
        val cash: Long,
        val envelopeNum: Long
    )

    /**
     * multiple carries the response's expandCoefficient unchanged.
     */
    class Swell(
        val code: Int,
        val message: String,
        val multiple: Double
    )

    /**
     * These values are passed as openEnvelope's type and come back as openType and type in the
     * posted results.
     */
    companion object {
        const val ENVELOPE_TYPE_SINGLE = 1  // 单个刮红包
        const val ENVELOPE_TYPE_GROUP = 2   // 批量刮红包
    }
}
