/*
 * Drives the bus-station collection screen. It loads the stop's lines from local storage, or seeds
 * them from the remote station data, and fetches the audit result, merging it into the locally
 * loaded trace data with media paths turned into download links. It also submits task completion.
 * Results reach the UI only through replay-one shared flows that keep just the latest value, so a
 * subscriber that arrives late still gets the last result. The two suspend methods run in the
 * caller's scope, while deleteLineData and reportLineInfo launch in GlobalScope and give no
 * completion signal.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import androidx.lifecycle.ViewModel

import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.PreCosV5Client
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator
import com.tencent.easyearn.poiv2.ui.collect.repository.PoiRemoteRepository
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PoiStationModel : ViewModel() {

    private val logger = LoggerFactory.getLogger(PoiStationModel::class.java)

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails or suspends: a new value replaces the old
     * one.
     */
    private val stationDataChangeFlow =
        MutableSharedFlow<BusLineInfo>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val lineDataChangeFlow =
        MutableSharedFlow<List<BusLineInfoDTO>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Internal so other code in the module can emit to it. It is nullable because getAuditResult
     * emits null when no trace data loads.
     */
    internal val stationAuditDataChangeFlow =
        MutableSharedFlow<StationData?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Carries the completion result code, or -1 after an error in commitPoiCollect.
     */
    private val commitFlow = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val asStationDataChangeFlow = stationDataChangeFlow.asSharedFlow()

    val asLineDataChangeFlow = lineDataChangeFlow.asSharedFlow()

    val asStationAuditDataChangeFlow = stationAuditDataChangeFlow.asSharedFlow()

    val asCommitFlow = commitFlow.asSharedFlow()

    /**
     * Emits any stored lines first, then always fetches the remote station data. Only when storage
     * was empty are the remote lines saved and read back. Any exception is reported and swallowed,
     * so the flows may get nothing.
     */
    suspend fun refreshData(orderId: String?, taskId: String?) {

        try {
            // Null ids are passed on as empty strings.
            val lines = StationLocalRepository.getStationLines(orderId.orEmpty())
            if (lines.isNotEmpty()) {
                lineDataChangeFlow.tryEmit(lines)
            }
            val data = PoiRemoteRepository.getStationRemoteData(taskId.orEmpty())
            logger.debug(JsonUtil.objectToJson(data))
            // A code of 0 counts as success. Any other code has its message reported and shown as
            // a toast.
            if (data.code == 0) {
                stationDataChangeFlow.tryEmit(data)
            } else {
                FeedBack.report(data.msg, MsgType.NETWORK, Module.POI)
                ToastUtil.toastStr(data.msg)
            }

            // Seeding needs both an empty store and a successful fetch. For example, with no
            // stored lines and 3 remote lines, saveLineData is called 3 times and the re-query is
            // emitted.
            if (lines.isEmpty()) {
                if (data.code == 0) {
                    logger.debug(JsonUtil.objectToJson(data.data.lines))
                    data.data.lines.forEach {
                        val busLineInfoDTO = BusLineInfoDTO()
                        busLineInfoDTO.orderId = orderId
                        busLineInfoDTO.platformId = data.data.platformId
                        busLineInfoDTO.platformName = data.data.platformName
                        busLineInfoDTO.stopId = it.stopId
                        busLineInfoDTO.lineId = it.lineId
                        busLineInfoDTO.nextStationName = it.nextStop
                        busLineInfoDTO.stopName = it.stopName
                        // The boolean is stored as 1 or 0. A null stopType is stored as -1.
                        busLineInfoDTO.isTask = if (it.isTask) 1 else 0
                        busLineInfoDTO.lineName = it.lineName
                        busLineInfoDTO.lineKey = it.linekey
                        busLineInfoDTO.startStationName = it.startStopName
                        busLineInfoDTO.terminalStationName = it.endStopName
                        busLineInfoDTO.stopType = it.stopType ?: -1

                        logger.debug("insert data: " + JsonUtil.objectToJson(busLineInfoDTO))
                        val ret = StationLocalRepository.saveLineData(busLineInfoDTO)
                        // A return value of -1 marks a failed insert. The platform's station data
                        // is deleted and an empty list is emitted, so lines saved earlier in this
                        // loop are dropped. The method then returns.
                        if (ret == (-1).toLong()) {
                            logger.error("save data error")
                            ToastUtil.toastStr("保存数据异常")
                            StationLocalRepository.deleteStationData(data.data.platformId)
                            lineDataChangeFlow.tryEmit(ArrayList())
                            return
                        }
                    }
                    // Emits what storage now holds, not the DTOs built in the loop.
                    val ret = StationLocalRepository.getStationLines(orderId.orEmpty())
                    lineDataChangeFlow.tryEmit(ret)
                } else {
                    // A failed fetch with nothing stored still emits an empty list, so the UI gets
                    // a value.
                    lineDataChangeFlow.tryEmit(ArrayList())
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            FeedBack.report(e, Module.POI, "load line data")
        }
    }

    /**
     * Runs in GlobalScope on IO, so it is not cancelled when this ViewModel is cleared.
     */
    fun deleteLineData(orderId: String) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                StationRepository.deleteLineData(orderId)
            }
        }
    }

    /**
     * Reports the number of lines currently stored for the order, on IO in GlobalScope.
     */
    fun reportLineInfo(orderId: String) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val ret = StationLocalRepository.getStationLines(orderId)
                PoiTracker.TaskCollection.reportBusStationLineData(orderId, ret.size)
            }
        }
    }


    /**
     * Refreshes both COS tokens, loads the audit info and then the trace data, merges audit
     * failures into the trace, and emits the result on stationAuditDataChangeFlow.
     */
    suspend fun getAuditResult(taskId: String) {
        coroutineScope {
            withContext(Dispatchers.IO) {
                // 先刷新用户上传cos的token，再刷新i-share上传cos的token
                if (!CosV5Client.refreshTmpToken() || !PreCosV5Client.refreshTmpToken()) {
                    return@withContext
                }
                // Each async is awaited right away, so the audit fetch and the trace load run one
                // after the other, not in parallel.
                val auditOperation = async {
                    StationRepository.getStationAuditInfo(taskId)
                }

                val auditResult = auditOperation.await()
                LogUtils.d(TAG, JsonUtil.objectToJson(auditResult))

                val data = async {
                    PoiStationObject.loadTraceData(taskId)
                }

                // apply changes the loaded trace object in place. If loadTraceData returns null,
                // the whole block is skipped and null is emitted.
                val traceOperation = data.await()?.apply {

                    auditResult?.data?.let { result ->
                        if (result.check_result == AuditStatus.FAILED.status) {
                            this.failReason = result.reason
                        }
                        // Each failed audit line copies its reason onto every trace line with the
                        // same lineId. Trace lines with no failed match keep their existing
                        // failReason.
                        result.line_list.filter { it.status == AuditStatus.FAILED.status }
                            .forEach { line ->
                                this.lines.filter { it.lineId == line.lineId }.forEach {
                                    it.failReason = line.reason
                                }
                            }
                    }

                    // Each path is mapped with getRemoteCosPath. Paths containing "ishare" get an
                    // "ishare_download" link, and all others get a "user_download" link. mapTo
                    // builds a new ArrayList.
                    picList = picList.mapTo(ArrayList()) {
                        if (it.contains("ishare")) CosV5Factory.getDownloadLink(
                            "ishare_download",
                            CosV5Factory.getRemoteCosPath(it)
                        )
                        else CosV5Factory.getDownloadLink("user_download", CosV5Factory.getRemoteCosPath(it))
                    }
                    videoList = videoList.mapTo(ArrayList()) {
                        if (it.contains("ishare")) CosV5Factory.getDownloadLink(
                            "ishare_download",
                            CosV5Factory.getRemoteCosPath(it)
                        )
                        else CosV5Factory.getDownloadLink("user_download", CosV5Factory.getRemoteCosPath(it))
                    }
                    // A null line picList becomes an empty list, so the result is never null.
                    lines.forEach { line ->
                        line.picList = line.picList?.mapTo(ArrayList()) {
                            if (it.contains("ishare")) CosV5Factory.getDownloadLink(
                                "ishare_download",
                                CosV5Factory.getRemoteCosPath(it)
                            )
                            else CosV5Factory.getDownloadLink(
                                "user_download",
                                CosV5Factory.getRemoteCosPath(it)
                            )
                        } ?: ArrayList()
                        LogUtils.d(TAG, JsonUtil.objectToJson(line.picList))
                    }

                    LogUtils.d(TAG, JsonUtil.objectToJson(this))
                }
                stationAuditDataChangeFlow.tryEmit(traceOperation)
            }
        }
    }

    /**
     * Runs the complete request on the io scheduler and delivers the result on the main thread.
     * The result goes to commitFlow, not back to the caller.
     */
    fun commitPoiCollect(poiItem: PoiDetailItem) {
        // 异步提交完成状态，结果通过commitFlow发出
        PoiTaskOperator(poiItem.pid, poiItem.sourceId, poiItem.orderId).complete().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Int>() {
                override fun onError(e: Throwable) {
                    FeedBack.report(e, Module.POI, "completeRegion")
                    // The error is reported first, then -1 is emitted so the UI can tell a failure
                    // from a server code.
                    commitFlow.tryEmit(-1)
                }

                override fun onNext(code: Int) {
                    commitFlow.tryEmit(code)
                }

                override fun onCompleted() {}
            })

    }

    /**
     * A cold flow: the save runs only when the flow is collected, and it runs again on each
     * collection. It emits the Long returned by saveOrUpdatePoiCollectionDTO.
     */
    fun updateLocalInfoDTO(poiDTO: PoiCollectInfoDTO): Flow<Long> = flow {
        emit(PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiDTO))
    }


    companion object {
        /**
         * Log tag used by getAuditResult's LogUtils calls. The class's slf4j logger is separate.
         */
        const val TAG = "PoiStationModel"
    }

}
