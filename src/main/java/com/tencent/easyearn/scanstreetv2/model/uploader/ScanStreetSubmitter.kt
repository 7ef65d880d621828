/*
 * Gathers the pictures collected for a street-scan order, uploads the local database file, submits
 * the task request, and then reports the resulting JSON access URL to the server. submitTask
 * drives the whole path. It reads the order's pictures through StreetPictureDAL and splits them by
 * shot type. It uploads the "liteorm_db" database through CosV5Factory, decodes the order's stored
 * WiFi JSON, and hands everything to StreetTaskService. Only a submission that returns HTTP 200
 * with a non-empty accessUrl reaches uploadPoiJsonUrl, which blocks the calling thread until the
 * network call finishes and returns 200 or -2.
 */
package com.tencent.easyearn.scanstreetv2.model.uploader

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.scanstreetv2.service.StreetTaskService
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL
import com.tencent.easyearn.streetbasev2.net.service.ScanStreetApi
import com.tencent.easyearn.streetbasev2.track.StreetTracker
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import ralsaRix.roadPicture
import ralsaRix.wifiInfoWrap
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 负责扫街任务的上传工作
 */
class ScanStreetSubmitter(val ctx: Context) {

    /**
     * Created on first use, so no StreetTaskService is built unless a submission gets that far; it
     * is bound to ctx.
     */
    private val submitService: StreetTaskService by lazy {
        StreetTaskService(ctx)
    }

    private val logger: Logger = LoggerFactory.getLogger(ScanStreetSubmitter::class.java)

    /**
     * 提交扫街任务
     *
     * @param taskId
     * @param orderId
     * @param pid
     * @return  -1 任务为空、没有图片或json上传失败
     *          -2 网络请求上传json网络问题
     *          200 上传成功
     */
    fun submitTask(taskId: String, orderId: String, pid: String): Int {

        // The literal text "null" is rejected the same way as an empty id.
        if (taskId.isEmpty() || taskId == "null") {
            FeedBack.report(
                "upload submit and task is empty, " + " orderId $orderId",
                MsgType.NETWORK,
                Module.STREET,
                "upload submit"
            )
            return -1
        }

        val pictures = ArrayList<roadPicture>()
        val errorPictures = ArrayList<roadPicture>()

        // 获取订单下采集的图片信息
        val list = StreetPictureDAL.searchByOrderId(orderId, null)

        LogUtil.d(TAG, "the collectPoiDTOs result: " + JsonUtil.objectToJson(list))

        // The two filters test the same condition with opposite results, so every picture lands in
        // exactly one of the two lists.
        list
                .filter { it.shotPicType == StreetTaskCollectPicDTO.PIC_SHOT_TYPE_ERROR }
                .mapTo(errorPictures) { it.entity }

        list
                .filter { it.shotPicType != StreetTaskCollectPicDTO.PIC_SHOT_TYPE_ERROR }
                .mapTo(pictures) { it.entity }
        logger.debug("pictures: ${pictures.size}")
        logger.debug("errorPictures: ${errorPictures.size}")

        // -1 is returned only when both lists are empty; an order holding nothing but error-type
        // pictures still goes on to submit.
        if (pictures.isEmpty() && errorPictures.isEmpty()) {
            logger.debug("upload pic error")
            logger.debug("the collectPoiDTOs result: " + JsonUtil.objectToJson(list))
            return -1
        }

        val file = ContextHolder.getAppContext().getDatabasePath("liteorm_db")
        val params = HashMap<String, String>()
        params["id"] = taskId
        // The database upload result is only logged; a failed upload does not stop the submission
        // below.
        val result = CosV5Factory.uploadFileByScene("street", params, file)

        logger.debug("upload db ${result.httpCode}")

        //获取WIFI信息
        val dto = StreetTaskDAL.search(orderId)
        val wifiInfos = dto.wifiInfo
        var wifiInfoWraps = ArrayList<wifiInfoWrap>()

        // With no stored WiFi JSON, the empty list built above is passed on unchanged.
        if (!wifiInfos.isNullOrEmpty()) {
            wifiInfoWraps = JsonUtil.jsonToObject(wifiInfos, WifiInfosType().type)
        }

        val roadreq = submitService.getRoadReqSubmitter(orderId, pictures, errorPictures, wifiInfoWraps)
        val cos_result = submitService.submitStreetTask(orderId, taskId, roadreq)

        logger.debug("the upload json result: " + JsonUtil.objectToJson(cos_result))

        // Both checks must pass: a 200 response with an empty accessUrl still returns -1.
        if (cos_result.httpCode == 200 && cos_result.accessUrl.isNotEmpty()) {
            BeaconReporter.report(StreetTracker.TaskUpload.streetTaskUploadJson)
            logger.debug("upload Tencent clouds json file success")

            // orderId is converted here, so a non-numeric order id throws NumberFormatException
            // rather than returning a code.
            return uploadPoiJsonUrl(cos_result.accessUrl, orderId.toLong(), pid)
        } else {
            logger.debug("upload Tencent clouds json file failed")
            return -1
        }
    }

    private fun uploadPoiJsonUrl(url: String, orderId: Long, pid: String): Int {

        // Starts at -2. runBlocking waits for the launched child coroutine, so the value returned
        // at the end is the one that child sets.
        var upload_result = -2
        runBlocking {
            withContext(Dispatchers.Default) {

                logger.debug("start upload json url : $url")

                launch {
                    val packet = ScanStreetApi.instance.uploadPoiJsonInfo(url, pid, orderId).await()
                    // The value read under key "" with fallback 1 is cast to Int and may throw if
                    // it is not one. Only 0 counts as success, so any other value reports feedback
                    // and leaves -2.
                    val uploadResult = packet.get("", 1) as Int
                    LogUtil.d(TAG, "uploadPoiTask： $uploadResult")
                    if (uploadResult != 0) {
                        ToastUtil.toastStr("request poi json api failed")
                        logger.error("request poi json api failed: $uploadResult")
                        FeedBack.report(
                            "request poi json api failed: $uploadResult",
                            MsgType.NETWORK,
                            Module.STREET,
                            packet.funcName
                        )
                        upload_result = -2
                    } else {
                        logger.debug("request poi json api success")
                        upload_result = 200
                    }
                }

            }
        }

        return upload_result
    }

    /**
     * Subclassing TypeToken keeps the generic List<wifiInfoWrap> type available at runtime, so the
     * JSON array can be decoded into typed elements.
     */
    private class WifiInfosType : TypeToken<List<wifiInfoWrap>>() {

    }

    companion object {

        /**
         * Used as the tag for the LogUtil debug messages in both methods.
         */
        const val TAG = "StreetTaskSubmitter"

        const val SUCCESS_CODE = 0
        const val SUBMIT_JSON_CODE = -1
        const val SUBMIT_URL_CODE = -2

    }

}
