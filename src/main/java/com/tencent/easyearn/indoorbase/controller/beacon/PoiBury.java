/*
 * Holds the fixed reporting events for place-task screens as static ReportBean constants, each
 * pairing an event id with a readable path of screen, section and action. The nested classes group
 * events by screen, task map and my tasks, so callers refer to them as PoiBury.TaskMap.LIST_PV and
 * the like. Page views use a bare id, and actions on that page add a "|n" suffix, with a dotted
 * part such as ".1" naming the control within the list.
 */
package com.tencent.easyearn.indoorbase.controller.beacon;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

public class PoiBury {

    /**
     * Events for the task map's list view; all its constants are created together the first time
     * this nested class is touched.
     */
    public static class TaskMap {
        public static final ReportBean LIST_PV = ReportBean.getInstance("POI_0_1", "地点 || 任务地图 || 列表 || PV");
        public static final ReportBean LIST_SEARCH = ReportBean.getInstance("POI_0_1|1", "地点 || 任务地图 || 列表 || 搜索");

        /**
         * Distance filter choices of 150, 300, 500 and 1000 metres, numbered 1 to 4 under the same
         * control id.
         */
        public static final ReportBean LIST_FILTER_DISTANCE150 = ReportBean.getInstance("POI_0_1.1|1", "地点 || 任务地图 || 列表 || 距离筛选器 || 150米");
        public static final ReportBean LIST_FILTER_DISTANCE300 = ReportBean.getInstance("POI_0_1.1|2", "地点 || 任务地图 || 列表 || 距离筛选器 || 300米");
        public static final ReportBean LIST_FILTER_DISTANCE500 = ReportBean.getInstance("POI_0_1.1|3", "地点 || 任务地图 || 列表 || 距离筛选器 || 500米");
        public static final ReportBean LIST_FILTER_DISTANCE1000 = ReportBean.getInstance("POI_0_1.1|4", "地点 || 任务地图 || 列表 || 距离筛选器 || 1000米");

        public static final ReportBean LIST_FILTER_NORMAL = ReportBean.getInstance("POI_0_1.2|1", "地点 || 任务地图 || 列表 || 任务筛选器 || 普通任务");
        public static final ReportBean LIST_FILTER_REWARD = ReportBean.getInstance("POI_0_1.2|2", "地点 || 任务地图 || 列表 || 任务筛选器 || 奖励任务");
        public static final ReportBean LIST_FILTER_ARENA = ReportBean.getInstance("POI_0_1.2|3", "地点 || 任务地图 || 列表 || 任务筛选器 || 擂台任务");

        public static final ReportBean LIST_FILTER_NOFACE = ReportBean.getInstance("POI_0_1.2|4", "地点 || 任务地图 || 列表 || 任务筛选器 || 门脸未拍");
        public static final ReportBean LIST_FILTER_NOPHONE = ReportBean.getInstance("POI_0_1.2|4", "地点 || 任务地图 || 列表 || 任务筛选器 || 电话未拍");
        public static final ReportBean LIST_FILTER_NOWATER = ReportBean.getInstance("POI_0_1.2|4", "地点 || 任务地图 || 列表 || 任务筛选器 || 水牌未拍");
    }

    /**
     * Events for the submitted tab of my tasks: first the review-status filters, then the appeal
     * record page and its statuses.
     */
    public static class MyTask {
        public static final ReportBean HASSUBMIT_FILTERING = ReportBean.getInstance("POI_1_2|1", "地点 || 我的任务 || 已提交 || 筛选审核中");
        public static final ReportBean HASSUBMIT_FILTERPASS = ReportBean.getInstance("POI_1_2|2", "地点 || 我的任务 || 已提交 || 筛选已通过");
        public static final ReportBean HASSUBMIT_FILTERUNPASS = ReportBean.getInstance("POI_1_2|3", "地点 || 我的任务 || 已提交 || 筛选未通过");

        public static final ReportBean HASSUBMIT_UNPASS_APPEAL_PV = ReportBean.getInstance("POI_1_2_3_1", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || PV");
        public static final ReportBean HASSUBMIT_UNPASS_APPEALING = ReportBean.getInstance("POI_1_2_3_1|1", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || 申诉中");
        public static final ReportBean HASSUBMIT_UNPASS_APPEALINVALID = ReportBean.getInstance("POI_1_2_3_1|2", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || 申诉无效");
        public static final ReportBean HASSUBMIT_UNPASS_APPEALVALID = ReportBean.getInstance("POI_1_2_3_1|3", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || 申诉有效");
    }
}
