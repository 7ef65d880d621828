/*
 * Holds state shared between the POI preview screen and its dialog: a LiveData for the position
 * answer and a shared flow of task-accept results. acceptTask runs the accept request on the IO
 * scheduler and maps the raw response to an OperateResult on that thread. It then emits on the
 * main thread, and a stream error is turned into a failure result. The start methods only launch
 * pages and keep no state.
 */
package com.tencent.easyearn.poiv2.ui.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator
import iShare.accept_region_rsp
import java.io.Serializable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PoiTaskViewModel : AndroidViewModel(Constants.APP) {
    private val logger: Logger = LoggerFactory.getLogger(PoiTaskViewModel::class.java)
    private val isHereLiveData = MutableLiveData<Boolean>()
    /**
     * With no replay and one buffer slot that drops the oldest, tryEmit never fails for lack of
     * space. A collector that subscribes after an emission misses it, and a slow collector sees
     * only the newest pending result.
     */
    private val acceptDataFlow = MutableSharedFlow<PoiTaskOperator.OperateResult>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Read-only view, so callers outside can collect results but cannot emit them.
     */
    val asAcceptDataFlow: SharedFlow<PoiTaskOperator.OperateResult> = acceptDataFlow.asSharedFlow()

    fun getPoiPosLiveData(): MutableLiveData<Boolean> {
        return isHereLiveData
    }

    fun startPoiExamPage(ctx: Context, data: PoiDetailItem, pageUrl: String) {
        // An empty URL makes this a no-op; data must actually be Serializable for the cast below
        // to succeed.
        if (pageUrl.isNotEmpty()) {
            val intent = Intent()
            intent.setClass(ctx, PoiExamWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("page_url", pageUrl)
            bundle.putSerializable("poi_data", data as Serializable)
            intent.putExtras(bundle)
            ctx.startActivity(intent)
        }
    }

    fun startPoiCollectPage(ctx: Context, data: PoiDetailItem) {
        PoiDetailObject.startPoiCollectPage(ctx, data)
    }

    fun acceptTask(pid: Long, sourceId: String) {
        POITaskNetwork.instance().acceptBlock(pid, sourceId)
            .map {
                // Missing result code is treated as a failure
                val code: Int? = it.get("", 1)
                // Success requires a respond entry to read region_id and orderid. On failure,
                // respond may be absent, and then a generic result with code -1 is built instead
                // of the server's code and message.
                val result = if (code == 0) {
                    val respond = it.get<accept_region_rsp>("respond")
                    PoiTaskOperator.OperateResult(true, 0, respond.region_id, respond.orderid)
                } else {
                    val respond: accept_region_rsp? = it.get("respond")
                    if (respond != null) {
                        PoiTaskOperator.OperateResult(false, respond.rspMsg.code, respond.rspMsg.msg)
                    } else {
                        PoiTaskOperator.OperateResult(false, -1, "网络请求失败")
                    }
                }
                LogUtils.d("bottom", JsonUtil.objectToJson(result))
                return@map result
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<PoiTaskOperator.OperateResult>() {
                override fun onNext(result: PoiTaskOperator.OperateResult) {
                    LogUtils.d("bottom", JsonUtil.objectToJson(result))
                    // tryEmit does not suspend, so it can be called from this Rx callback; its
                    // Boolean result is only logged.
                    val emitValue = acceptDataFlow.tryEmit(result)
                    LogUtils.d("bottom", "emitValue: $emitValue")
                }

                override fun onCompleted() {
                }

                // Errors emit a failure result, so collectors always learn the outcome.
                override fun onError(e: Throwable) {
                    acceptDataFlow.tryEmit(PoiTaskOperator.OperateResult(false, -1, "网络请求失败"))
                }
            })
    }
}
