/*
 * Defines fixed tracking events for the place-collection screens, each made by ReportBean.create
 * from a string key and a readable path whose parts are joined by " || ". The events are grouped
 * by screen area: the task map with its list and verification pages, the user's own tasks, and the
 * activity ranking zone. In the keys, each "_" segment goes one page deeper, a ".n" part names a
 * filter group on a page, and a "|n" suffix numbers an action, so a key without "|" is a page view
 * (PV).
 */
package com.tencent.easyearn.poi.controller.beacon;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

/**
 * 埋点
 */
public class PoiBury {

    /**
     * Events for the task map, its list and the verification flow. The fields are static final but
     * not compile-time constants, so all of them are created together the first time any member of
     * this class is used.
     */
    public static class TaskMap {
        public static final ReportBean mapPv = ReportBean.create("POI_0", "地点 || 任务地图 || PV");
        public static final ReportBean mapList = ReportBean.create("POI_0|1", "地点 || 任务地图 || 列表");
        public static final ReportBean mapFilter = ReportBean.create("POI_0|2", "地点 || 任务地图 || 筛选");

        /**
         * Task filter group "POI_0.1" on the map: suffixes 1 to 3 are normal, reward and arena
         * tasks, and 4 to 6 are facade, phone and sign photos not yet taken.
         */
        public static final ReportBean filterNormalTask = ReportBean.create("POI_0.1|1", "地点 || 任务地图 || 任务筛选器 || 普通任务");
        public static final ReportBean filterRewardTask = ReportBean.create("POI_0.1|2", "地点 || 任务地图 || 任务筛选器 || 奖励任务");
        public static final ReportBean filterStakeoutTask = ReportBean.create("POI_0.1|3", "地点 || 任务地图 || 任务筛选器 || 擂台任务");
        public static final ReportBean filterUnshotFacade = ReportBean.create("POI_0.1|4", "地点 || 任务地图 || 任务筛选器 || 门脸未拍");
        public static final ReportBean filterUnshotPhone = ReportBean.create("POI_0.1|5", "地点 || 任务地图 || 任务筛选器 || 电话未拍");
        public static final ReportBean filterUnshotSign = ReportBean.create("POI_0.1|6", "地点 || 任务地图 || 任务筛选器 || 水牌未拍");

        /**
         * The list page "POI_0_1" sits one level below the map "POI_0" and is reached through the
         * map's list action "POI_0|1".
         */
        public static final ReportBean listPv = ReportBean.create("POI_0_1", "地点 || 任务地图 || 列表 || PV");
        public static final ReportBean listSearch = ReportBean.create("POI_0_1|1", "地点 || 任务地图 || 列表 || 搜索");

        /**
         * Distance filter group ".1" on the list: the suffix rises with the radius, so "|1" is 150
         * metres and "|4" is 1000 metres.
         */
        public static final ReportBean listDistance150 = ReportBean.create("POI_0_1.1|1", "地点 || 任务地图 || 列表 || 距离筛选器 || 150米");
        public static final ReportBean listDistance300 = ReportBean.create("POI_0_1.1|2", "地点 || 任务地图 || 列表 || 距离筛选器 || 300米");
        public static final ReportBean listDistance500 = ReportBean.create("POI_0_1.1|3", "地点 || 任务地图 || 列表 || 距离筛选器 || 500米");
        public static final ReportBean listDistance1000 = ReportBean.create("POI_0_1.1|4", "地点 || 任务地图 || 列表 || 距离筛选器 || 1000米");

        public static final ReportBean listFilterNormalTask = ReportBean.create("POI_0_1.2|1", "地点 || 任务地图 || 列表 || 任务筛选器 || 普通任务");
        public static final ReportBean listFilterRewardTask = ReportBean.create("POI_0_1.2|2", "地点 || 任务地图 || 列表 || 任务筛选器 || 奖励任务");
        public static final ReportBean listFilterStakeoutTask = ReportBean.create("POI_0_1.2|3", "地点 || 任务地图 || 列表 || 任务筛选器 || 擂台任务");
        public static final ReportBean listFilterUnshotFacade = ReportBean.create("POI_0_1.2|4", "地点 || 任务地图 || 列表 || 任务筛选器 || 门脸未拍");
        public static final ReportBean listFilterUnshotPhone = ReportBean.create("POI_0_1.2|4", "地点 || 任务地图 || 列表 || 任务筛选器 || 电话未拍");
        public static final ReportBean listFilterUnshotSign = ReportBean.create("POI_0_1.2|4", "地点 || 任务地图 || 列表 || 任务筛选器 || 水牌未拍");

        public static final ReportBean verifyPv = ReportBean.create("POI_0_1", "地点 || 任务地图 || 验证地点 || PV");
        public static final ReportBean verifyHelpCenter = ReportBean.create("POI_0_1|1", "地点 || 任务地图 || 验证地点 || 帮助中心");
        public static final ReportBean verifyOutdoor = ReportBean.create("POI_0_1|2", "地点 || 任务地图 || 验证地点 || 室外");
        public static final ReportBean verifyIndoor = ReportBean.create("POI_0_1|3", "地点 || 任务地图 || 验证地点 || 室内");
        public static final ReportBean verifyNotExist = ReportBean.create("POI_0_1|4", "地点 || 任务地图 || 验证地点 || 不存在");

        /**
         * The shooting page "POI_0_1_1" is one level below the verification page, and its actions
         * are numbered 1 to 4.
         */
        public static final ReportBean verifyPendingShootPv = ReportBean.create("POI_0_1_1", "地点 || 任务地图 || 验证地点 || 待拍摄 || PV");
        public static final ReportBean verifyPendingShootHelp = ReportBean.create("POI_0_1_1|1", "地点 || 任务地图 || 验证地点 || 待拍摄 || 帮助");
        public static final ReportBean verifyPendingShootSample = ReportBean.create("POI_0_1_1|2", "地点 || 任务地图 || 验证地点 || 待拍摄 || 参考示例");
        public static final ReportBean verifyPendingShootSave = ReportBean.create("POI_0_1_1|3", "地点 || 任务地图 || 验证地点 || 待拍摄 || 保存到本地");
        public static final ReportBean verifyPendingShootSubmit = ReportBean.create("POI_0_1_1|4", "地点 || 任务地图 || 验证地点 || 待拍摄 || 提交");
    }

    /**
     * Events for the user's own tasks: "POI_1_1" is the pending list, "POI_1_2" is the submitted
     * list, and deeper keys cover rejected tasks and their appeals.
     */
    public static class MyTask {
        public static final ReportBean pendingTaskPv = ReportBean.create("POI_1_1", "我的任务 || 待提交 || PV");
        public static final ReportBean pendingTaskBatchDelete = ReportBean.create("POI_1_1|1", "我的任务 || 待提交 || 批量删除");
        public static final ReportBean pendingTaskBatchSubmit = ReportBean.create("POI_1_1|2", "我的任务 || 待提交 || 批量提交");

        public static final ReportBean pendingTaskCloseTips = ReportBean.create("POI_1_1|3", "我的任务 || 待提交 || 关闭Tips");
        public static final ReportBean pendingTaskClear = ReportBean.create("POI_1_1|3", "我的任务 || 待提交 || 清空");


        public static final ReportBean submittedPv = ReportBean.create("POI_1_2", "地点 || 我的任务 || 已提交 || PV");

        /**
         * Filters on the submitted list by review status, with suffixes 1 to 3 for reviewing,
         * passed and rejected.
         */
        public static final ReportBean submittedFilterReviewing = ReportBean.create("POI_1_2|1", "地点 || 我的任务 || 已提交 || 筛选审核中");
        public static final ReportBean submittedFilterPassed = ReportBean.create("POI_1_2|2", "地点 || 我的任务 || 已提交 || 筛选已通过");
        public static final ReportBean submittedFilterRejected = ReportBean.create("POI_1_2|3", "地点 || 我的任务 || 已提交 || 筛选未通过");

        /**
         * The rejected view "POI_1_2_3" reuses the 3 from the rejected filter "POI_1_2|3", so the
         * key shows which action leads to the page.
         */
        public static final ReportBean rejectedPv = ReportBean.create("POI_1_2_3", "地点 || 我的任务 || 已提交 || 未通过 || PV");

        public static final ReportBean rejectedAppealRecord = ReportBean.create("POI_1_2_3|1", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录");

        /**
         * The appeal record page is one level below the rejected view's action "POI_1_2_3|1", and
         * suffixes 1 to 3 mark pending, invalid and valid appeals.
         */
        public static final ReportBean appealRecordPv = ReportBean.create("POI_1_2_3_1", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || PV");
        public static final ReportBean appealRecordPending = ReportBean.create("POI_1_2_3_1|1", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || 申诉中");
        public static final ReportBean appealRecordInvalid = ReportBean.create("POI_1_2_3_1|2", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || 申诉无效");
        public static final ReportBean appealRecordValid = ReportBean.create("POI_1_2_3_1|3", "地点 || 我的任务 || 已提交 || 未通过 || 申诉记录 || 申诉有效");
    }

    /**
     * Ranking board "POI_2_1": its three actions switch between this week's, last week's and the
     * overall board.
     */
    public static class ActivityZone {
        public static final ReportBean zonePv = ReportBean.create("POI_2_1", "活动专区 || 地点采集排行榜 || PV");
        public static final ReportBean weeklyRank = ReportBean.create("POI_2_1|1", "活动专区 || 地点采集排行榜 || 本周榜");
        public static final ReportBean lastWeekRank = ReportBean.create("POI_2_1|2", "活动专区 || 地点采集排行榜 || 上周榜");
        public static final ReportBean totalRank = ReportBean.create("POI_2_1|3", "活动专区 || 地点采集排行榜 || 总榜单");
    }
}
