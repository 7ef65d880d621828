/*
 * Reports analytics events for the location-picking screens. Each nested object covers one screen,
 * holding one lazily built ReportBean per event. Each public method passes its bean to
 * BeaconReporter.report together with the OPENID key and the current user's open id. The methods
 * need no call order, and @JvmStatic lets Java callers use them as static methods.
 */
package com.tencent.easyearn.common.ui.searchLocation.tracker

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

/**
 * 地址选择页面日志上报跟踪
 */
object SearchLocationTracker {

    /**
     * This key is sent with the user's open id in every report below, so changing it renames that
     * parameter for all events.
     */
    const val OPENID = "openid"

    /**
     * 地址选点页面
     */
    object LocationSpot {

        /**
         * Built on the first reportClickSearch call, not at class load; Kotlin's default lazy is
         * synchronized, so the bean is created once even if several threads report at the same
         * time.
         */
        private val reportPoiSearch by lazy {
            ReportBean.getInstance(
                "report_poi_search",
                "情报选点-搜索点击"
            )
        }

        @JvmStatic
        fun reportClickSearch() {
            // The open id is read on each call rather than cached, so an event sent after an
            // account switch carries the new id.
            BeaconReporter.report(reportPoiSearch, OPENID, AccountInfo.getUserOpenId())
        }
    }

    /**
     * 城市选择页面
     */
    object CitySelect {

        /**
         * City switches are reported per path: this bean is for search, and the next one is for
         * the list.
         */
        private val reportSwitchCitySearch by lazy {
            ReportBean.getInstance(
                "report_switch_city_search",
                "情报选点-通过搜索切换城市"
            )
        }

        private val reportSwitchCityList by lazy {
            ReportBean.getInstance(
                "report_switch_city_list",
                "情报选点-通过列表切换城市"
            )
        }

        /**
         * Used when the city could not be obtained, unlike the two beans above, which record a
         * switch.
         */
        private val reportCityGetFail by lazy {
            ReportBean.getInstance(
                "report_city_get_fail",
                "情报选点-城市获取失败"
            )
        }

        @JvmStatic
        fun reportSwitchCitySearch() {
            BeaconReporter.report(reportSwitchCitySearch, OPENID, AccountInfo.getUserOpenId())
        }

        @JvmStatic
        fun reportSwitchCityList() {
            BeaconReporter.report(reportSwitchCityList, OPENID, AccountInfo.getUserOpenId())
        }

        @JvmStatic
        fun reportCityGetFail() {
            BeaconReporter.report(reportCityGetFail, OPENID, AccountInfo.getUserOpenId())
        }
    }

    /**
     * 位置搜索页面
     */
    object LocationSearch {

        /**
         * The six beans here are kept separate per click target, so the suggestion, result and
         * history clicks on this screen can each be counted on their own.
         */
        private val reportCityClick by lazy {
            ReportBean.getInstance(
                "report_city_click",
                "情报选点-选择城市点击"
            )
        }

        private val reportSugClick by lazy {
            ReportBean.getInstance(
                "report_sug_click",
                "情报选点-sug结果点击"
            )
        }

        private val reportSearchResultClick by lazy {
            ReportBean.getInstance(
                "report_search_result_click",
                "情报选点-搜索结果点击"
            )
        }

        private val reportHistoryClick by lazy {
            ReportBean.getInstance(
                "report_history_click",
                "情报选点-历史记录点击"
            )
        }

        private val reportHistoryClearClick by lazy {
            ReportBean.getInstance(
                "report_history_clear_click",
                "情报选点-清空历史记录"
            )
        }

        /**
         * Paired with reportHistoryClearClick: one records the clear request and this one records
         * its success, so the two counts can differ.
         */
        private val reportHistoryClearSuccess by lazy {
            ReportBean.getInstance(
                "report_history_clear_success",
                "情报选点-清空历史记录成功"
            )
        }

        @JvmStatic
        fun reportClickCity() {
            BeaconReporter.report(reportCityClick, OPENID, AccountInfo.getUserOpenId())
        }

        @JvmStatic
        fun reportClickSugClick() {
            BeaconReporter.report(reportSugClick, OPENID, AccountInfo.getUserOpenId())
        }

        @JvmStatic
        fun reportSearchResultClick() {
            BeaconReporter.report(reportSearchResultClick, OPENID, AccountInfo.getUserOpenId())
        }

        @JvmStatic
        fun reportHistoryClick() {
            BeaconReporter.report(reportHistoryClick, OPENID, AccountInfo.getUserOpenId())
        }

        @JvmStatic
        fun reportHistoryClearClick() {
            BeaconReporter.report(reportHistoryClearClick, OPENID, AccountInfo.getUserOpenId())
        }

        @JvmStatic
        fun reportHistoryClearSuccess() {
            BeaconReporter.report(reportHistoryClearSuccess, OPENID, AccountInfo.getUserOpenId())
        }

    }

}
