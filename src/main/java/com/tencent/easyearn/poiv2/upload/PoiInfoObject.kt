/*
 * Picks the upload implementation for a task subtype and builds the cloud storage paths for its
 * files. The factory tests the protocols in a fixed order and falls back to the common class. The
 * path helpers look up the task's source id by order id and place it under the user's open id.
 */
package com.tencent.easyearn.poiv2.upload

import android.text.TextUtils
import android.util.Log

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL

import kotlin.jvm.JvmStatic

/**
 * 根据Type创建新的类
 */
object PoiInfoObject {
    /**
     * 获取上传对象
     */
    @JvmStatic
    fun getUploadDataObject(subType: Int): IUploadData {
        // Order matters: 18 is in both the bus-station and new sets, so checking the new set first
        // would send 18 to NewUploadDataImpl. Any unmatched subtype gets CommonUploadDataImpl.
        return when {
            isBusStationProtocol(subType) -> BusStationUploadDataImpl(subType)
            isNewProtocol(subType) -> NewUploadDataImpl(subType)
            isPoiNormalProtocol(subType) -> PoiNormalUploadDataImpl(subType)
            else -> CommonUploadDataImpl(subType)
        }
    }

    /**
     * 获取上传的地址
     * @param orderId 订单id
     * @param name    文件名
     * @return 文件的上传路径，在COS上的路径
     */
    fun getCosPath(subType: Int, orderId: String, name: String): String {
        var taskId = orderId
        // Every ".dat" in the name becomes ".jpg" for new-protocol subtypes, so "p1.dat" is
        // uploaded as "p1.jpg".
        val fileName = if (PoiInfoObject.isNewProtocol(subType)) name.replace(".dat", ".jpg") else name
        // toLong throws NumberFormatException if orderId is not numeric.
        val collectInfo = PoiTaskDAL.getByOrderId(orderId.toLong())
        if (collectInfo != null) {
            // Without a database record the order id itself is used as the task id in the path.
            taskId = collectInfo.sourceId
        }
        Log.d("Uploader", "getCloudPath: orederId[ $orderId ]   taskId[ $taskId ]")
        // With open id "abc", task id "t1" and file "p.jpg" the result is "/abc/t1/p.jpg".
        return "/" + getCosPath(taskId) + fileName
    }

    fun getCosPath(taskId: String): String {
        var identity = AccountInfo.getUserOpenId()
        // A null or empty open id puts every file under "unlogin/<taskId>/".
        if (TextUtils.isEmpty(identity)) {
            identity = "unlogin"
        }
        return "${identity}/${taskId}/"
    }

    /**
     * 接入点类型: 公交站数据采集任务 SubType：18
     */
    @JvmStatic
    fun isBusStationProtocol(subType: Int): Boolean {
        return subType == 18
    }


    /**
     * 接入点类型: 新的协议
     *
     * SubType：30、31、34、33、18、54
     */
    @JvmStatic
    fun isNewProtocol(subType: Int): Boolean {
        return subType == 30
            || subType == 31
            || subType == 34
            || subType == 33
            || subType == 18 //公交站数据采集任务 SubType：18
            || subType == 54
    }


    /**
     * 接入点类型: 普通Poi任务 特征为 SubType:20
     */
    @JvmStatic
    fun isPoiNormalProtocol(subType: Int): Boolean {
        return subType == 20
    }


    /**
     * 走通用的upload
     */
    @JvmStatic
    fun isCommonProtocol(subType: Int): Boolean {
        // These subtypes are listed separately from the factory, whose fallback branch already
        // yields CommonUploadDataImpl for them.
        return subType == 22 ||
            subType == 23 ||
            subType == 28 ||
            subType == 29 ||
            subType == 40 ||
            subType == 43 ||
            subType == 44 ||
            subType == 45 ||
            subType == 46 ||
            subType == 47 ||
            subType == 48 ||
            subType == 49 ||
            subType == 50

    }
}
