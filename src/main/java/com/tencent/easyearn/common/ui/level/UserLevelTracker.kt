/*
 * Holds the beacon report definitions for level-related events. Each constant pairs an event key
 * with a description. LevelTipDialog and LevelTipView report dialogUpgrade and cardUpgrade, and
 * LevelUpDialog calls the two methods. Those methods attach the user level as a string parameter.
 */
package com.tencent.easyearn.common.ui.level

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

object UserLevelTracker {

    /**
     * JvmStatic adds static getters, so Java can read these without going through INSTANCE.
     */
    @JvmStatic
    val mapLowerLevelFilter =
        ReportBean.getInstance("task_map_filter_lower_level", "任务地图-筛选-可领任务")
    @JvmStatic
    val mapCurrentLevelFilter =
        ReportBean.getInstance("task_map_filter_current_level", "任务地图-筛选项-等级专享")
    @JvmStatic
    val listLowerLevelFilter =
        ReportBean.getInstance("task_list_filter_lower_level", "任务列表-筛选-可领任务")
    @JvmStatic
    val listCurrentLevelFilter =
        ReportBean.getInstance("task_list_filter_current_level", "任务列表-筛选项-等级专享")
    @JvmStatic
    val underLevel = ReportBean.getInstance("task_detail_underlevel", "任务详情页展示-等级不足")
    @JvmStatic
    val cardUpgrade = ReportBean.getInstance("task_detail_howtoupdate", "任务详情页-点击如何升级")
    @JvmStatic
    val taskNumCantAccept = ReportBean.getInstance("task_detail_num_show", "无法领取任务-数量限制")
    @JvmStatic
    val dialogUpgrade = ReportBean.getInstance("task_detail_num_howtoupdate", "无法领取任务-数量限制-点击如何升级")

    fun reportLevelUpShow(level: Int) {
        // A new map is built on each call; level 3 is sent as user_level "3".
        val map = HashMap<String, String>()
        map["user_level"] = level.toString()
        // The bean is obtained through getInstance on every call, unlike the constants above,
        // which are created once with the object.
        BeaconReporter.report(ReportBean.getInstance("leveupdate_show", "升级提示展示"), map)
    }

    fun reportLevelUpToPrivilege(level: Int) {
        val map = HashMap<String, String>()
        map["user_level"] = level.toString()
        BeaconReporter.report(ReportBean.getInstance("leveupdate_to_privilege", "升级提示查看权益"), map)
    }
}
