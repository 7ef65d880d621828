/*
 * Defines the home-screen tracking events as lazily built ReportBean instances, and offers static
 * helpers that send them through BeaconReporter. Each helper picks one event, attaches the
 * caller's value and reports it. Integer values go through reportIntValue under the shared
 * task_type key. String values are put into a fresh map and sent with report. No state is kept
 * besides the events, each built once on first use.
 */
package com.tencent.easyearn.common.trackers

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

object MainTracker {

    /**
     * Shared parameter key used by every helper except reportVirtualLocationEvent, which sets its
     * own keys.
     */
    private const val TYPE = "task_type"

    /**
     * 检查是否作弊
     */
    val cheatCheckEvent: ReportBean by lazy {
        // Built on first read; Kotlin's default lazy is synchronized, so concurrent first reads
        // get the same instance.
        ReportBean.getInstance("main_cheat_check", "检查作弊")
    }

    /**
     * 进入首页
     */
    val taskMapOnCreateEvent: ReportBean by lazy {
        ReportBean.getInstance("main_entry_onCreate", "进入首页")
    }

    /**
     * 首页Resume
     */
    val taskMapOnResumeEvent: ReportBean by lazy {
        ReportBean.getInstance("main_entry_onResume", "首页Resume")
    }

    /**
     * loading页面加载
     */
    val loadingOnCreateEvent: ReportBean by lazy {
        ReportBean.getInstance("main_loading_onCreate", "loading页面加载")
    }

    /**
     * 每天点击任务类型筛选功能的次数
     */
    val taskOwnShipFilterEvent: ReportBean by lazy {
        ReportBean.getInstance("main_task_ownship_event", "每天点击任务类型筛选功能的次数")
    }

    /**
     * 任务地图页点击任务内容筛选中的扫街、地点、公交、区域、室内地点或地铁站点，并点击确定
     */
    val taskTypeSingleFilterEvent: ReportBean by lazy {
        ReportBean.getInstance(
            "main_task_type_single_filter_event",
            "任务地图页点击任务内容筛选中的扫街、地点、公交、区域、室内地点或地铁站点，并点击确定"
        )
    }

    /**
     * 任务地图页点击任务内容筛选中的扫街、地点、公交、区域、室内地点或地铁站点，并点击确定
     */
    val taskTypeMultiFilterEvent: ReportBean by lazy {
        // Uses the same description text as taskTypeSingleFilterEvent, so only the event key tells
        // the two apart in reports.
        ReportBean.getInstance(
            "main_task_type_multi_filter_event",
            "任务地图页点击任务内容筛选中的扫街、地点、公交、区域、室内地点或地铁站点，并点击确定"
        )
    }

    /**
     * 进入搜索页面
     */
    val searchPageEvent: ReportBean by lazy {
        ReportBean.getInstance("main_search_page_event", "进入搜索页面")
    }

    /**
     * 虚拟定位
     */
    val virtualLocationEvent: ReportBean by lazy {
        ReportBean.getInstance("virtual_location_event", "虚拟定位信息上报")
    }

    /**
     * 搜索点击相关结果的事件
     */
    val searchPageClickEvent: ReportBean by lazy {
        ReportBean.getInstance("main_search_page_click_event", "搜索点击相关结果的事件")
    }

    @JvmStatic
    fun reportSearchPage(type: Int) {
        // Reading searchPageEvent here builds that event if this is its first use.
        BeaconReporter.reportIntValue(searchPageEvent, TYPE, type)
    }

    @JvmStatic
    fun reportSearchClickEventPage(type: Int) {
        BeaconReporter.reportIntValue(searchPageClickEvent, TYPE, type)
    }

    @JvmStatic
    fun reportTaskOwnShipEvent(type: Int) {
        BeaconReporter.reportIntValue(taskOwnShipFilterEvent, TYPE, type)
    }

    @JvmStatic
    fun reportTaskMultiSelectEvent(type: String) {
        // The multi-select value is a String, so it cannot go through reportIntValue and is sent
        // as a one-entry map instead.
        val map = hashMapOf<String, String>()
        map[TYPE] = type
        BeaconReporter.report(taskTypeMultiFilterEvent, map)
    }

    @JvmStatic
    fun reportTaskSingleSelectEvent(type: Int) {
        BeaconReporter.reportIntValue(taskTypeSingleFilterEvent, TYPE, type)
    }

    @JvmStatic
    fun reportVirtualLocationEvent(reason: Int, openId: String, appList: String) {
        val map = hashMapOf<String, String>()
        // The map holds only strings, so the reason code is turned into its decimal text, for
        // example 3 becomes "3".
        map["reason"] = "$reason"
        map["openId"] = openId
        map["app_list"] = appList
        BeaconReporter.report(virtualLocationEvent, map)
    }
}
