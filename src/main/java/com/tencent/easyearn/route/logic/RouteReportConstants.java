/*
 * Collects the ReportBean statistics events for the route module, with one nested class per screen
 * or area. Each field is created once, at class load, from an event id and a Chinese label.
 * Callers refer to an event by screen class and field name. The field suffixes are sequence
 * numbers and do not always follow the id.
 */
package com.tencent.easyearn.route.logic;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

/**
 * 道路模块数据统计常量
 */
public class RouteReportConstants {

    /**
     * The only event for tapping an item in the route list.
     */
    public static final class route_list_activity {
        /**
         * 点击列表条目
         */
        public static final ReportBean reportRouteListItem = ReportBean.create("A_8_0_1", "点击列表item");
    }

    /**
     * 任务信息视图的操作
     */
    public static final class task_info_view {
        /**
         * As the labels show, the middle id digit marks the source: 1 for mapFragment, 2 for
         * taskdetail and 3 for taskreview. Field numbering runs on across all three sources.
         */
        public static final ReportBean reportTaskInfo1 = ReportBean.create("A_9_1_1", "mapFragment领取任务");
        public static final ReportBean reportTaskInfo2 = ReportBean.create("A_9_1_2", "mapFragment执行任务");
        public static final ReportBean reportTaskInfo3 = ReportBean.create("A_9_1_3", "mapFragment取消任务");
        public static final ReportBean reportTaskInfo4 = ReportBean.create("A_9_2_1", "taskdetail领取任务");
        public static final ReportBean reportTaskInfo5 = ReportBean.create("A_9_2_2", "taskdetail执行任务");
        public static final ReportBean reportTaskInfo6 = ReportBean.create("A_9_2_3", "taskdetail取消任务");
        public static final ReportBean reportTaskInfo7 = ReportBean.create("A_9_2_4", "taskdetail收起");
        public static final ReportBean reportTaskInfo8 = ReportBean.create("A_9_2_5", "taskdetail拉起详细信息");
        public static final ReportBean reportTaskInfo9 = ReportBean.create("A_9_2_6", "taskdetail帮助");
        public static final ReportBean reportTaskInfo10 = ReportBean.create("A_9_3_1", "taskreview领取任务");
        public static final ReportBean reportTaskInfo11 = ReportBean.create("A_9_3_2", "taskreview执行任务");
        public static final ReportBean reportTaskInfo12 = ReportBean.create("A_9_3_3", "taskreview取消任务");
    }


    /**
     * 我的任务界面的查看信息
     */
    public static final class route_my_task_acitivity {
        /**
         * Covers the three my-task tabs (received, to submit and submitted), plus item taps and
         * clearing expired tasks.
         */
        public static final ReportBean reportMyTask1 = ReportBean.create("A_10_0_1", "查看已领取任务");
        public static final ReportBean reportMyTask2 = ReportBean.create("A_10_0_2", "查看待提交任务");
        public static final ReportBean reportMyTask3 = ReportBean.create("A_10_0_3", "查看已提交任务");
        public static final ReportBean reportMyTask4 = ReportBean.create("A_10_0_4", "点击已领取任务列表项");
        /**
         * reportMyTask5 carries id A_10_0_6 and reportMyTask6 carries A_10_0_5, so field order and
         * id order differ here.
         */
        public static final ReportBean reportMyTask5 = ReportBean.create("A_10_0_6", "清空已领取任务中的已过期任务");
        public static final ReportBean reportMyTask6 = ReportBean.create("A_10_0_5", "点击待提交任务列表项");
        public static final ReportBean reportMyTask7 = ReportBean.create("A_10_0_7", "清空待提交任务中的已过期任务");
    }


    /**
     * 拍摄界面统计信息
     */
    public static final class record_acitivity {
        /**
         * Entry, manual photo and user error events come first; the stop-task events 4 to 6 use
         * ids ending 8 to 10.
         */
        public static final ReportBean reportRecord1 = ReportBean.create("A_11_0_1", "进入采集页面");
        public static final ReportBean reportRecord2 = ReportBean.create("A_11_0_2", "手动拍照");
        public static final ReportBean reportRecord3 = ReportBean.create("A_11_0_3", "用户报错");
        public static final ReportBean reportRecord4 = ReportBean.create("A_11_0_8", "成功停止任务次数");
        /**
         * Counts stop attempts the backend refused, kept apart from reportRecord4 for successful
         * stops and reportRecord6 for the user's confirm tap.
         */
        public static final ReportBean reportRecord5 = ReportBean.create("A_11_0_9", "由于后台对结束任务请求返回false而无法结束任务");
        public static final ReportBean reportRecord6 = ReportBean.create("A_11_0_10", "用户确认停止任务（点击了提示框中的确认按钮）");
    }

    /**
     * 道路地图页面统计
     */
    public static final class route_map {
        public static final ReportBean reportRouteMap1 = ReportBean.create("A_12_0_1", "道路地图页面左侧按钮");
        public static final ReportBean reportRouteMap2 = ReportBean.create("A_12_0_2", "道路地图页面右侧按钮");
        public static final ReportBean reportRouteMap3 = ReportBean.create("A_12_0_3", "进入道路地图页面");
    }

    /**
     * 网络状态统计
     */
    public static final class network_statistical {
        /**
         * Generic network error event, with id prefix A_20.
         */
        public static final ReportBean reportNetworkError = ReportBean.create("A_20_0_1", "网络异常");
    }

    /**
     * Unlike the other groups, these ids begin with Route_ rather than A_.
     */
    public static final class route_wait_upload_task {
        public static final ReportBean reportWaitUpload1 = ReportBean.create("Route_21_0_1", "道路待提交页面-清理待提交任务页面中的过期任务");
        public static final ReportBean reportWaitUpload2 = ReportBean.create("Route_21_0_2", "道路待提交页面-全选所有任务/全不选所有任务");
    }
}
