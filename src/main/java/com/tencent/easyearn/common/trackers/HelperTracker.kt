/*
 * Reports help-related analytics events through BeaconReporter. Each event is a lazily built
 * ReportBean, and reportTaskHelpClickEvent packs the type codes and an optional URL into a string
 * map before sending the click event.
 */
package com.tencent.easyearn.common.trackers

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

object HelperTracker {
    private const val MAIN_TYPE = "main_type"
    private const val SUB_TYPE = "sub_type"
    private const val HELP_URL = "helper_url"

    /**
     * Built on first access, then reused for every later report.
     */
    val taskHelperClickEvent by lazy {
        ReportBean.getInstance("task_help_click_event", "点击查看帮助")
    }

    val helperPageShowEvent by lazy {
        ReportBean.getInstance("help_page_show_event", "帮主页面显示次数")
    }

    val helpCenterPageShowEvent by lazy {
        ReportBean.getInstance("help_center_page_show_event", "新手帮助显示次数")
    }

    @JvmStatic
    fun reportTaskHelpClickEvent(mainType: Int, subType: Int, url: String = "") {
        val params = HashMap<String, String>()
        params.put(MAIN_TYPE, mainType.toString())
        params.put(SUB_TYPE, subType.toString())
        // With the default empty url, helper_url is left out of the map entirely.
        if (url.isNotEmpty()) {
            params.put(HELP_URL, url)
        }
        BeaconReporter.report(taskHelperClickEvent, params)
    }

}
