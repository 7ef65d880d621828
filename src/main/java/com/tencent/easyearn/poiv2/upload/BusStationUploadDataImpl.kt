/*
 * Builds the upload payload for bus-station POI tasks whose subtype
 * PoiInfoObject.isBusStationProtocol accepts. getLocalFileList gathers the station pictures kept
 * in StationLocalRepository. getUploadTraceStr serializes a PoiUploadData, then reopens its
 * "track" array to attach each picture's line info and to append one empty trace per dismissed
 * line. After upload, onUploadPost clears both the local POI record and the stored line data for
 * the order, and onAuditClick opens the station audit screen.
 */
package com.tencent.easyearn.poiv2.upload

import android.content.Context
import android.os.Build

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.network.service.param.RequestParamProvider
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem
import com.tencent.easyearn.poiv2.network.service.ImgTrackItem
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject
import com.tencent.easyearn.poiv2.network.service.PoiUploadData
import com.tencent.easyearn.poiv2.network.service.TrackAddInfo
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskUtil
import com.tencent.easyearn.poiv2.ui.collect.station.PoiStationAuditActivity
import com.tencent.easyearn.poiv2.ui.collect.station.StationLocalRepository
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

import java.io.File

import org.json.JSONArray
import org.json.JSONObject
import org.slf4j.LoggerFactory

class BusStationUploadDataImpl(subType: Int) : IUploadData(subType) {

    private val logger = LoggerFactory.getLogger(TAG)

    override fun isTypeMatched(): Boolean {
        return PoiInfoObject.isBusStationProtocol(subType)
    }

    /**
     * Each stored station picture record's url becomes a File. An order with no pictures yields an
     * empty list.
     */
    override fun getLocalFileList(orderId: Long): List<File> {
        val fileList = mutableListOf<File>()
        // 现在的上传图片暂时只是公交站点的图片
        StationLocalRepository.getStationPicData(orderId.toString())
            .forEach { fileList.add(File(it.url)) }
        LogUtils.d("station", JsonUtil.objectToJson(fileList))
        return fileList
    }

    /**
     * Returns "" after a feedback report when posType is neither 0 nor 1. Otherwise it returns the
     * serialized upload data with its track array rebuilt.
     */
    override fun getUploadTraceStr(dto: PoiCollectInfoDTO, param: RequestParamProvider, cosPath: String): String {
        // The prefix falls back to an empty string when the preference is unset, so the result is
        // then just cosPath.
        val urlPrefix = PreferenceData.getString(
            Constants.APP,
            "poi_file_upload_prefix_key", "") + cosPath
        // This default never survives: posType 0 or 1 overwrites it, and any other value returns
        // early.
        var isIndoor = 1
        // Counts are reported only for subtypes 30 and 31 and only when pictures exist. This runs
        // before the posType check, so it happens even when the method then returns "".
        if (dto.poiPictures.isNotEmpty()) {
            LogUtils.d(TAG, "the dto pic size is: ${dto.poiPictures.size}")
            // 按子类型统计图片数
            if (subType == 30) {
                PoiTracker.TaskCollection.reportGatePicNum(dto.poiPictures.size)
            } else if (subType == 31) {
                PoiTracker.TaskCollection.reportRouteNamePicNum(dto.poiPictures.size)
            }
        }

        // posType 转为上传用的室内外标记
        when (dto.posType) {
            0 -> isIndoor = 0
            1 -> isIndoor = 1
            else -> {
                FeedBack.report("posType error: ${dto.posType}",
                    MsgType.USER_ACTION,
                    Module.POI)
                return ""
            }
        }
        // The image list is built from the station repository's records for this order, not from
        // dto.poiPictures.
        val uploadData = PoiUploadData(dto.sourceId, dto.orderId.toString(),
            param.appVersion, Constants.svnVersion, param.deviceId, DeviceUtils.getPhoneModel(),
            Build.VERSION.RELEASE, AccountInfo.getUserOpenId(), AccountInfo.getPhoneNumber(),
            dto.dismissReason, isIndoor, dto.comment,
            urlPrefix, PoiTaskObject.getLocalImgs(dto, PoiTaskObject
                .getPoiPictures(StationLocalRepository.getStationPicData(dto.orderId.toString())), isIndoor),
            param.userLocation, mutableListOf(), mutableListOf(), mutableListOf(),
            0, subType, dto.collect_method)
        val uploadTxt = JsonUtil.objectToJson(uploadData)

        // Round-tripping through org.json makes the serialized "track" entries editable.
        // getJSONArray throws if the key is absent.
        val json = JSONObject(uploadTxt)

        val traceArray = json.getJSONArray("track")
        LogUtils.d(TAG, traceArray.toString())
        val pictureLineMap = StationLocalRepository.getPic2LineInfo(dto.orderId.toString())
        LogUtils.d(TAG, JsonUtil.objectToJson(pictureLineMap))
        val traceList = JSONArray()
        for (i in 0 until traceArray.length()) {
            val traceObj = traceArray.getJSONObject(i)
            logger.debug(traceObj.toString())
            val trackAddInfo = traceObj.getJSONObject("track_add_info")
            // The lookup key is the image name up to its first dot, e.g. "abc.1.jpg" gives "abc",
            // so the map's keys must use that same trimmed form.
            val pic = traceObj.getString("image").substringBefore(".")
            LogUtils.d(TAG, pic)
            // A trace whose picture has no line info is copied over unchanged.
            if (pictureLineMap.containsKey(pic)) {
                logger.debug(JsonUtil.objectToJson(pictureLineMap[pic]))
                trackAddInfo.put("lineInfo",
                    JSONObject(JsonUtil.objectToJson(pictureLineMap[pic])))
            }
            LogUtils.d(TAG, trackAddInfo.toString())
            traceObj.put("track_add_info", trackAddInfo)
            LogUtils.d(TAG, traceObj.toString())
            traceList.put(traceObj)
            LogUtils.d(TAG, traceList.toString())
        }
        LogUtils.d(TAG, traceList.toString())
        // 可能存在删除的废除站点！需要以空轨迹的方式上传上去
        StationLocalRepository.getDismissLineData(dto.orderId.toString())
            .forEach { lineInfo ->
                val emptyTrace = JSONObject(JsonUtil.objectToJson(buildEmptyTraceData(dto)))
                // Each dismissed line gets a placeholder trace whose track_add_info carries that
                // line's info, so removed stations are still reported.
                val emptyTrackAddInfo = emptyTrace.getJSONObject("track_add_info")
                emptyTrackAddInfo.put("lineInfo", JSONObject(
                    JsonUtil.objectToJson(lineInfo)))
                emptyTrace.put("track_add_info", emptyTrackAddInfo)
                traceList.put(emptyTrace)
            }
        // Replaces the original array with the rebuilt one: the picture traces in their original
        // order, followed by the dismissed-line traces.
        json.put("track", traceList)
        LogUtils.d(TAG, json.toString())
        return json.toString()
    }

    /**
     * Runs after upload; once the line data is deleted, a later getUploadTraceStr for this order
     * would find no line info or dismissed lines.
     */
    override fun onUploadPost(orderId: String) {
        PoiTaskUtil.deletePoiInfoAsync(orderId)
        // 本地存储的线路信息也清除
        StationLocalRepository.deleteLineData(orderId)
    }

    /**
     * Wraps walkTaskInfo only to read the taskId and orderId that the audit screen needs.
     */
    override fun onAuditClick(ctx: Context, item: TaskListItem) {
        val poiItem = PoiTaskListItem(item.walkTaskInfo)
        PoiStationAuditActivity.show(ctx, poiItem.taskId, poiItem.orderId)
    }

    /**
     * Every field holds a fixed placeholder (-1, empty string or zero) except TrackAddInfo, which
     * carries the dto's info_id, tag and priority.
     */
    private fun buildEmptyTraceData(dto: PoiCollectInfoDTO): ImgTrackItem {
        val idInfo = dto.info_id
        val tag = dto.tag
        val priority = dto.priority
        val uploadObject = ImgTrackItem(-1, "", 0.0,
            0.0, "", "", 0f,
            0f, 0f, -1, 0, "",
            0f, 0f, 0, 0f, 0f,
            0f, 0, 0, "", 0f,
            "", 0, 0f,
            0, "", 0L,
            0, 0f, 0f, 0f, 0f,
            "", "", TrackAddInfo(-1, idInfo, tag, priority))
        return uploadObject
    }

    companion object {
        const val TAG = "StationUpload"
    }
}
