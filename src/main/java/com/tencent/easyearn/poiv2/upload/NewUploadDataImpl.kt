/*
 * Turns a collected POI record into the JSON submission for subtypes in the new protocol set. It
 * joins a stored cloud storage prefix with the given COS path and reports picture counts for
 * subtypes 30 and 31. It keeps only position types 0 and 1, reporting any other value and
 * returning an empty string instead of JSON. After a successful upload it deletes local data
 * asynchronously, and an audit click opens the common audit screen for three subtypes.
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
import com.tencent.easyearn.poiv2.network.service.PoiTaskObject
import com.tencent.easyearn.poiv2.network.service.PoiUploadData
import com.tencent.easyearn.poiv2.ui.audit.PoiCommonAuditActivity
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskUtil
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

import java.io.File
import java.util.ArrayList

/**
 * 提交Poi 数据的解析类
 */
class NewUploadDataImpl(subType: Int) : IUploadData(subType) {

    companion object {
        const val TAG = "upload"
    }

    override fun isTypeMatched(): Boolean {
        // Subtype 18 also passes this check, although the PoiInfoObject factory hands 18 to the
        // bus-station class before reaching this one.
        return PoiInfoObject.isNewProtocol(subType)
    }

    override fun getLocalFileList(orderId: Long): List<File> {
        return PoiUploadObject.getAllCollectFiles(orderId)
    }

    override fun getUploadTraceStr(dto: PoiCollectInfoDTO, param: RequestParamProvider, cosPath: String): String {
        //获取云端存储前缀
        val knownCosPre = PreferenceData.getString(Constants.APP, "poi_file_upload_prefix_key", "")
        // With no stored prefix the empty default leaves only the COS path, so a path of
        // "/abc/t1/" stays "/abc/t1/".
        val filePathStr = knownCosPre + cosPath

        if (dto.poiPictures.isNotEmpty()) {
            LogUtils.d(TAG, "the dto pic size is: ${dto.poiPictures.size}")
            // Only 30 and 31 report a picture count; other matched subtypes such as 33, 34 and 54
            // only log it.
            if (subType == 30) {
                PoiTracker.TaskCollection.reportGatePicNum(dto.poiPictures.size)
            } else if (subType == 31) {
                PoiTracker.TaskCollection.reportRouteNamePicNum(dto.poiPictures.size)
            }
        }
        // 只接受 0/1，其他值上报后放弃提交
        val posType = when (dto.posType) {
            0 -> 0
            1 -> 1
            else -> {
                FeedBack.report("posType error: ${dto.posType}", MsgType.USER_ACTION, Module.POI)
                // Returning early means no PoiUploadData is built, and an empty string is returned
                // in place of JSON.
                return ""
            }
        }

        // The error report lists and manual prefer events are always sent empty, and
        // camera_frequency_slow is fixed at 0; the pictures travel in track, built from the
        // validated posType.
        val poiUpload = PoiUploadData(
                task_id = dto.sourceId,
                order_id = dto.orderId.toString(),
                app_version = param.appVersion,
                svn_version = Constants.svnVersion,
                imei = param.deviceId,
                model = DeviceUtils.getPhoneModel(),
                OSType = Build.VERSION.RELEASE,
                openid = AccountInfo.getUserOpenId(),
                phone_number = AccountInfo.getPhoneNumber(),
                dismiss_reason = dto.dismissReason,
                is_here = posType,
                comment = dto.comment,
                image_url_prefix = filePathStr,
                track = PoiTaskObject.getUploadImgs(dto, posType),
                location = param.userLocation,
                report_errors_version2 = ArrayList(),
                report_errors_picture = ArrayList(),
                manualPreferEvents = ArrayList(),
                camera_frequency_slow = 0,
                subType = subType,
                collect_method = dto.collect_method)
        // The whole object, including the empty lists and fixed fields, is serialized by JsonUtil
        // into the returned string.
        return JsonUtil.objectToJson(poiUpload)
    }

    override fun onUploadPost(orderId: String) {
        //删除本地文件和数据库记录
        PoiTaskUtil.deletePoiInfoAsync(orderId)
    }

    /**
     * Subtypes 30, 31 and 54 all open the same screen; any other subtype, including 33 and 34,
     * does nothing on click.
     */
    override fun onAuditClick(ctx: Context, item: TaskListItem) {
        if (item.walkTaskInfo.sub_type == 30) {
            PoiCommonAuditActivity.show(ctx, item.taskID, item)
        } else if (item.walkTaskInfo.sub_type == 31) {
            PoiCommonAuditActivity.show(ctx, item.taskID, item)
        } else if (item.walkTaskInfo.sub_type == 54) {
            PoiCommonAuditActivity.show(ctx, item.taskID, item)
        }
    }
}
