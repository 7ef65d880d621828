/*
 * Defines the analytics ReportBean events for the newbie guide and helpers that send them through
 * BeaconReporter. GuideShow and GuideEvent expose their beans as @JvmStatic values, which are
 * created when each nested object is first accessed. PageShow keeps its beans private and lazy.
 * Its report functions attach the page number as an int value under the guide_page key.
 */
package com.tencent.easyearn.common.ui.guide.util

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean

object GuideTracker {

    /**
     *  新手引导 页面展示
     */
    object GuideShow {
        /**
         * collectRuleGuideShow is the bean that GuideObject reports when the rule guide's check
         * button is tapped.
         */
        @JvmStatic
        val taskMapGuideShow: ReportBean = ReportBean.getInstance("task_map_guide_show", "任务地图页引导展示")
        @JvmStatic
        val myTaskGuideShow: ReportBean = ReportBean.getInstance("my_task_guide_show", "我的任务页引导展示")
        @JvmStatic
        val appMineGuideShow: ReportBean = ReportBean.getInstance("app_mine_guide_show", "个人中心引导展示")
        @JvmStatic
        val collectRuleGuideShow: ReportBean = ReportBean.getInstance("collect_rule_guide_show", "采集页引导展示")
    }

    object GuideEvent {
        @JvmStatic
        val guideSkip: ReportBean = ReportBean.getInstance("guide_skip", "跳过新手引导")
        @JvmStatic
        val guideChecked: ReportBean = ReportBean.getInstance("guide_checked", "确认新手引导")
    }

    /**
     *  新手引导 第n页展示
     */
    object PageShow {

        /**
         * Key name under which every page-show report carries its page number.
         */
        private const val PAGE = "guide_page"

        /**
         * Each bean is created on the first report call for its guide. Kotlin's default lazy is
         * synchronized, so concurrent first calls still get one instance.
         */
        private val taskMapPageShow: ReportBean by lazy {
            ReportBean.getInstance("task_map_guide_page_show", "任务地图引导第n页展示")
        }
        private val myTaskPageShow: ReportBean by lazy {
            ReportBean.getInstance("my_task_guide_page_show", "我的任务引导第n页展示")
        }
        private val appMinePageShow: ReportBean  by lazy {
            ReportBean.getInstance("app_mine_guide_page_show", "个人中心引导第n页展示")
        }

        @JvmStatic
        fun reportTaskMapGuidePageShow(page: Int) {
            // The page number is forwarded without a range check, so callers decide whether
            // numbering starts at 0 or 1.
            BeaconReporter.reportIntValue(taskMapPageShow, PAGE, page)
        }

        @JvmStatic
        fun reportMyTaskGuidePageShow(page: Int) {
            BeaconReporter.reportIntValue(myTaskPageShow, PAGE, page)
        }

        @JvmStatic
        fun reportAppMineGuidePageShow(page: Int) {
            BeaconReporter.reportIntValue(appMinePageShow, PAGE, page)
        }

    }



}
