/*
 * Runs a background chain of remote task calls: accept a task, start collecting, generate test
 * pictures, then complete the block, updating the locally stored task record after each successful
 * step. startService launches the chain on the IO dispatcher. Each step calls the next only when
 * the response code read with key "" equals 0, so any failure stops the chain and shows a toast.
 * The record is found by the order id from the accept response; it gets collectState 3 after
 * pictures are generated, then editState 1 and collectState 4 on completion.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetCollectModel
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL
import com.tencent.easyearn.streetbasev2.net.service.ScanStreetApi
import com.tencent.easyearn.streetbasev2.track.StreetTracker
import iShare.accept_region_rsp
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * 批量调用
 */
class StreetTaskBatchService private constructor() {
    private val multiThreadContext by lazy {
        val executorService = Executors.newFixedThreadPool(32) {
            Thread(it, "cos_file_upload")
        }
        executorService.asCoroutineDispatcher()
    }

    private val model by lazy {
        StreetCollectModel(Constants.APP)
    }

    fun startService(zid: Long, sourceId: String, orderId: String) {
        // GlobalScope is not bound to any lifecycle, so the chain keeps running after the caller
        // is gone, and startService returns at once.
        GlobalScope.launch(Dispatchers.IO) {
            startBatchRequest(zid, sourceId, orderId)
        }
    }

    private suspend fun startBatchRequest(zid: Long, id: String, voucher: String) {
        ToastUtil.toastStr("添加服务成功")
        val respond = ScanStreetApi.instance
            .acceptTask(zid, id)
            .await()

        // The default of 1 makes a missing code count as a failure; only 0 continues the chain.
        if (respond.get("", 1) == 0) {
            val acceptRegion: accept_region_rsp = respond.get("respond")
            LogUtils.d(TAG, "领取成功......${JsonUtil.objectToJson(acceptRegion)}")
            ToastUtil.toastStr("领取成功......")
            // The order id used from here on comes from the accept response, not from the orderId
            // passed to startService, and it keys both the local record and the later remote
            // calls.
            val order = acceptRegion.orderid.toString()
            LogUtils.d(TAG, "new Order is: ...... $order")
            val dto = StreetTaskDAL.search(order)
            dto.taskId = id
            StreetTaskDAL.update(dto)
            startCollect(zid, id, order)
        } else {
            respond.get<accept_region_rsp?>("respond")?.let {
                LogUtils.d(TAG, "领取失败......${JsonUtil.objectToJson(it)}")
                ToastUtil.toastStr("领取失败...... ${it.rspMsg}")
            } ?: kotlin.run {
                ToastUtil.toastStr("领取失败......")
            }
        }
    }

    private suspend fun startCollect(zid: Long, id: String, order: String) {
        LogUtils.d(TAG, "collect start ......")
        val respond = ScanStreetApi.instance
            .startCollect(zid, id, order.toLong())
            .await()


        if (respond.get("", 1) == 0) {
            LogUtils.d(TAG, "start generate datas......")
            // Generates BAT_SIZE (200) pictures for the order before the record is marked with
            // collectState 3.
            model.generateStreetTestPictures(order, BAT_SIZE)

            val dto = StreetTaskDAL.search(order)
            LogUtils.d(TAG, "collectionDTO: ${JsonUtil.objectToJson(dto)}")
            dto.collectState = 3
            StreetTaskDAL.update(dto)
            completeCollection(zid, id, order)
        } else {
            LogUtils.d(TAG, "collect 失败......")
        }
    }

    private suspend fun completeCollection(zid: Long, id: String, order: String) {
        val result = try {
            val respond = ScanStreetApi.instance
                .completeBlock(zid, id, order.toLong())
                .await()

            // This is a hard cast with no default, unlike the earlier checks; a failed call or a
            // missing or non-Int code is caught below and reported as a failure.
            respond.get<Any>("") as Int
        } catch (e: Exception) {
            LogUtils.d(TAG, "完成采集失败......${e.message}")
            ToastUtil.toastStr("完成采集失败......")
            return
        }
        if (result != 0) {
            // On a non-zero code the record is left unchanged.
            ToastUtil.toastStr("完成采集失败，错误码：$result")
        } else {
            val dto = StreetTaskDAL.search(order)
            LogUtils.d("StreetTaskTestActivity", "collectionDTO: ${JsonUtil.objectToJson(dto)}")
            BeaconReporter.report(StreetTracker.TaskCollection.streetTaskCollectFinish)
            // On success, editState 1 and collectState 4 are written together in one update.
            dto.editState = 1
            dto.collectState = 4
            StreetTaskDAL.update(dto)
            LogUtils.d(TAG, "完成采集......")
            ToastUtil.toastStr("完成采集......")
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            StreetTaskBatchService()
        }

        const val TAG = "StreetTaskBatchService"

        /**
         * Number of pictures generated per order in startCollect.
         */
        const val BAT_SIZE = 200
    }
}
