/*
 * Builds the upload payload for ordinary POI subtypes that PoiInfoObject.isCommonProtocol accepts.
 * getUploadTraceStr fills a ridePoiSubmitReq from the DTO and request parameters, serializes it,
 * and reparses it with fastjson to add url_prefix and an extra_info object holding the target
 * coordinates. Local files come from PoiUploadObject for the order, and onUploadPost deletes the
 * local POI info. onAuditClick opens the normal audit screen only for subtype 40.
 */
package com.tencent.easyearn.poiv2.upload

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.network.service.param.RequestParamProvider
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poiv2.ui.audit.PoiNormalAuditActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskUtil
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

import ralsaRix.ridePoiSubmitReq

import java.io.File

class CommonUploadDataImpl(subType: Int): IUploadData(subType) {
    
    override fun isTypeMatched(): Boolean {
        return PoiInfoObject.isCommonProtocol(subType)
    }

    override fun getLocalFileList(orderId: Long): List<File> {
        return PoiUploadObject.getAllCollectFiles(orderId)
    }

    /**
     * Returns "" after a feedback report when posType is not 0, 1 or 2. Otherwise it returns the
     * request as JSON with the added keys.
     */
    override fun getUploadTraceStr(dto: PoiCollectInfoDTO, param: RequestParamProvider, cosPath: String): String {
        var isIndoor = 1
        val poiUploadObject = ridePoiSubmitReq()
        poiUploadObject.location = param.userLocation
        poiUploadObject.taskid = dto.sourceId
        poiUploadObject.addtype = 0
        // This mapping differs from the bus-station one: 0 becomes 2, 2 becomes 1 and 1 becomes 0.
        // So posType 2 is accepted here but rejected by the station upload.
        when (dto.posType) {
            0 -> isIndoor = 2
            2 -> isIndoor = 1
            1 -> isIndoor = 0
            else -> {
                FeedBack.report("posType error: ${dto.posType}",
                    MsgType.USER_ACTION,
                    Module.POI)
                return ""
            }
        }
        poiUploadObject.indoor = isIndoor

        // The picture count is reported only when pictures exist, and only after posType has
        // passed.
        if (dto.poiPictures.isNotEmpty()) {
            LogUtils.d(TAG, "the dto pic size is: ${dto.poiPictures.size}")
            // 普通图片数量统计
            PoiTracker.TaskCollection.reportNormalPicNum(dto.poiPictures.size)
        }

        poiUploadObject.version = param.appVersion
        poiUploadObject.imei = param.deviceId
        poiUploadObject.pictures = dto.poiPictures
        poiUploadObject.comments = dto.comment
        val uploadTxt = JsonUtil.objectToJson(poiUploadObject)
        // Reparsing into a fastjson object lets url_prefix and extra_info be added as keys beside
        // the serialized request fields.
        val jsonObject = JSON.parseObject(uploadTxt)
        // The prefix falls back to an empty string when the preference is unset, leaving just
        // cosPath.
        val urlPrefix = PreferenceData.getString(
            Constants.APP,
            "poi_file_upload_prefix_key", "") + cosPath
        jsonObject["url_prefix"] = urlPrefix
        val extraInfoJsonObj = JSONObject().apply {
            put("targetLatitude", dto.targetLatitude)
            put("targetLongitude", dto.targetLongitude)
        }
        jsonObject["extra_info"] = extraInfoJsonObj

        LogUtils.d(TAG, jsonObject.toJSONString())

        return jsonObject.toJSONString()
    }

    override fun onUploadPost(orderId: String) {
        PoiTaskUtil.deletePoiInfoAsync(orderId)
    }

    override fun onAuditClick(ctx: Context, item: TaskListItem) {
        val poiInfo = item.walkTaskInfo
        // 普通的POI采集任务类型
        if (poiInfo.sub_type == 40) {
            PoiNormalAuditActivity.show(ctx, item.taskID, item)
        }
    }

    companion object {
        const val TAG = "upload"
    }
}
