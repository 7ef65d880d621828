/*
 * Holds the shared constants and small helpers for the indoor location module. The helpers build
 * the local folder for an order's collected data and the upload address for a task, and open the
 * help page. Most values are plain codes for shooting scenes, collection, shooting and audit
 * states, failure reasons and task subtypes.
 */
package com.tencent.easyearn.indoorlocation

import android.content.Context
import android.content.Intent

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.trackers.HelperTracker
import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.common.util.AppInfoUtil
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.util.PoiObject

import iShare.MAIN_TYPE

import java.io.File

object IndoorLocationConstant {
    /**
     * 任务帮助中心
     */
    @JvmStatic
    val HELP_URL = ""

    /**
     * 手机可用性说明页面
     */
    @JvmStatic
    val PHONE_AVAILABLE_URL = ""

    /**
     * 模块名称
     */
    @JvmStatic
    val MODULE_NAME = "室内定位"

    //拍摄场景
    const val PAGE_ENTRANCE_EXIT = 1 //出入口附近(建筑物入口，地铁口)
    const val PAGE_HALL = 2 //大厅内部
    const val PAGE_PLATFORM = 3 //站台
    const val PAGE_TRANSFER = 4 //换乘区域

    const val CLOUD_PREFIX = "https://ishare.example/"//容器地址

    //地铁站采集状态
    const val STATE_COLLECT_INIT = 0 //初始状态
    const val STATE_COLLECT_ONGOING = 1 //正在采集
    const val STATE_COLLECT_FINISH = 2 //采集完成

    //是否支持拍摄
    const val STATE_SHOOT_INIT = -1 //初始状态
    const val STATE_SHOOT_CAN = 0 //支持拍摄
    const val STATE_SHOOT_CAN_NOT = 1 //不支持拍摄

    //入口审核状态
    const val STATE_AUDIT_QUALIFIED = 1  //审核合格
    const val STATE_AUDIT_UNQUALIFIED = 2  //审核不合格

    /**
     * SUBTYPE_SUBWAY is the default subType of launchHelpPage, where it is passed to the help
     * click report.
     */
    @JvmStatic
    val SUBTYPE_BUILDING = 37 //子类型-室内定位
    @JvmStatic
    val SUBTYPE_SUBWAY = 38 //子类型-地铁定位

    //错误码
    const val ERROR_ALL_STATION = 1 //所有地铁线路都没有可用的采集入口

    /**
     * 是否忽略检查
     */
    @JvmStatic
    fun isNoCheck(): Boolean = AppInfoUtil.isDebugMode(Constants.APP)

    const val FAIL_DEVELOPER = 1 //非开发者
    const val FAIL_SIM_CARD = 2 //无SIM卡
    const val FAIL_LOCATION = 3 //位置尚未开启
    const val FAIL_WIFI = 4 //WIFI未开启
    const val FAIL_BLUETOOTH = 5 //蓝牙未打开
    const val FAIL_AUTH = 6 //未授权

    /**
     * 获取采集数据文件夹路径
     */
    @JvmStatic
    fun getCollectDataPath(orderId: Long): String {
        // For orderId 42 this is the PoiObject collect path plus "/42", and the result is that
        // path plus a trailing separator.
        val dir = File(PoiObject.getPoiCollectDataPath() + File.separator + orderId)
        // The exists check comes first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                // Returns an empty string when the folder cannot be created, so callers must check
                // for it before appending file names.
                return ""
            }
        }
        return dir.absolutePath + File.separator
    }

    /**
     * 获取订单上传 容器地址
     */
    @JvmStatic
    fun getCloudOrderUrl(taskId: String): String {
        // For taskId "t1" this gives CLOUD_PREFIX, the user's open id, then "/t1/", always with a
        // trailing separator.
        return CLOUD_PREFIX + AccountInfo.getUserOpenId() + File.separator + taskId + File.separator
    }

    /**
     * Opens the web help activity with the given url and NEED_PREFIX set. It then reports the help
     * click under the INDOOR_LOCATION main type and the given subType.
     */
    fun launchHelpPage(context: Context, subType: Int = SUBTYPE_SUBWAY, url: String = HELP_URL) {
        val intent = Intent()
        intent.setClass(context, WebHelpCenterActivity::class.java)
        intent.putExtra(WebHelpCenterActivity.URL, url)
        intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, true)
        context.startActivity(intent)
        HelperTracker.reportTaskHelpClickEvent(MAIN_TYPE.INDOOR_LOCATION.value(), subType)
    }
}
