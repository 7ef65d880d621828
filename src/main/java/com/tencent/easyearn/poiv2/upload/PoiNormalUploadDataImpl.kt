/*
 * Turns a collected record for normal POI tasks into a submission JSON string. It fills a
 * ridePoiSubmitReq from the record and the request parameters, then serializes it. It parses the
 * result back with fastjson so that keys absent from the request type can be added. Those keys are
 * url_prefix, holding the stored prefix plus the COS path, and extra_info, holding the target
 * coordinates. After upload it deletes local data asynchronously, and an audit click opens the
 * normal audit screen only for subtype 20.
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

import ralsaRix.ridePoiSubmitReq

import java.io.File

class PoiNormalUploadDataImpl(subType: Int) : IUploadData(subType) {

    companion object {
        const val TAG = "upload"
    }
    /**
     * The factory creates this class only for subtype 20, so this matches subtype 20.
     */
    override fun isTypeMatched(): Boolean {
        return PoiInfoObject.isPoiNormalProtocol(subType)
    }

    override fun getLocalFileList(orderId: Long): List<File> {
        return PoiUploadObject.getAllCollectFiles(orderId)
    }

    override fun getUploadTraceStr(dto: PoiCollectInfoDTO, param: RequestParamProvider, cosPath: String): String {
        val req = ridePoiSubmitReq()

        with(req, {
            location = param.userLocation
            taskid = dto.sourceId
            addtype = 0 //poi信息增加方式 (0 采集; 1:纠错; 2:画面OCR, 3:其他)
            // posType is passed through without the 0/1 check applied by the new protocol.
            indoor = dto.posType // 室内外标志
            if (dto.poiPictures.isNotEmpty()) {
                LogUtils.d(TAG, "the dto pic size is: ${dto.poiPictures.size}")
                PoiTracker.TaskCollection.reportNormalPicNum(dto.poiPictures.size)
            }

            version = param.appVersion
            imei = param.deviceId
            // The picture list goes straight into the request, whereas the new protocol builds its
            // image entries through PoiTaskObject.
            pictures = dto.poiPictures
            comments = dto.comment

        })


        // This round trip through a JSON string yields a mutable JSONObject that can take the
        // extra keys put below.
        val jsonStr = JsonUtil.objectToJson(req)
        val toJsonObject = JSON.parseObject(jsonStr)

        //获取云端存储前缀
        val knownCosPre = PreferenceData.getString(Constants.APP, "poi_file_upload_prefix_key", "")
        // Uses the same preference key as the new protocol, with an empty default leaving only
        // cosPath.
        val filePathStr = knownCosPre + cosPath

        with(toJsonObject,{
            put("url_prefix",filePathStr)

            val extraInfo = JSONObject()

            // The coordinates are nested as extra_info, e.g. {"targetLatitude":…,
            // "targetLongitude":…}.
            extraInfo["targetLatitude"] = dto.targetLatitude
            extraInfo["targetLongitude"] = dto.targetLongitude

            put("extra_info", extraInfo)
        })


        // The logged text is serialized again separately from the returned string, and both carry
        // the full payload.
        LogUtils.d(TAG, "${toJsonObject.toJSONString()}")
        return toJsonObject.toJSONString()
    }

    /**
     * 真正提交成功后，删除文件数据
     */
    override fun onUploadPost(orderId: String) {
        //删除本地文件和数据库记录
        PoiTaskUtil.deletePoiInfoAsync(orderId)
    }

    override fun onAuditClick(ctx: Context, item: TaskListItem) {
        if (item.walkTaskInfo.sub_type == 20) {
            PoiNormalAuditActivity.show(ctx, item.taskID, item)
        }
    }
}
