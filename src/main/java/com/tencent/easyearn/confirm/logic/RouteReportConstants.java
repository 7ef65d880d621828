/*
 * Groups analytics event definitions into nested classes by screen or feature. Each definition is
 * a ReportBean built by ReportBean.create from an event code and a Chinese description. Every
 * field is static final, so all beans in a nested class are created when that class is first used,
 * either in field initialisers or in a static block.
 */
package com.tencent.easyearn.confirm.logic;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

public class RouteReportConstants {

    /**
     * Upload events from the update module: parameter statistics, plus two events for error points
     * whose coordinates are zero, split by whether the point came from matching or from the port.
     */
    public static final class upload {
        public static final ReportBean uploadParamStats = ReportBean.create("Confirm_22_0_1", "更新模块上传的参数统计");
        public static final ReportBean errorPointZeroFromMatch = ReportBean.create("Confirm_22_0_2", "报错点经纬度为0，from match");
        public static final ReportBean errorPointZeroFromPort = ReportBean.create("Confirm_22_0_3", "报错点经纬度为0，from port");
    }

    /**
     * Pending-submission page events: clearing expired tasks and toggling select-all.
     */
    public static final class route_wait_upload_task {
        public static final ReportBean clearExpiredPendingTasks;
        public static final ReportBean selectAllPendingTasks;


        static {
            // The fields are blank finals, so this static block must assign each one exactly once;
            // the compiler rejects a missed assignment.
            clearExpiredPendingTasks = ReportBean.create("Route_21_0_1", "道路待提交页面-清理待提交任务页面中的过期任务");
            selectAllPendingTasks = ReportBean.create("Route_21_0_2", "道路待提交页面-全选所有任务/全不选所有任务");
        }
    }

    /**
     * A single event for network errors.
     */
    public static final class network_statistical {
        public static final ReportBean networkError =ReportBean.create("A_20_0_1", "网络异常");
        ;
    }

    /**
     * Route map page events: the left and right button clicks and entering the page.
     */
    public static final class route_map {
        public static final ReportBean leftButtonClick;
        public static final ReportBean rightButtonClick;
        public static final ReportBean enterRouteMap;


        static {
            leftButtonClick = ReportBean.create("A_12_0_1", "道路地图页面左侧按钮");
            rightButtonClick = ReportBean.create("A_12_0_2", "道路地图页面右侧按钮");
            enterRouteMap = ReportBean.create("A_12_0_3", "进入道路地图页面");
        }
    }

    /**
     * Collection page events: entering the page, taking a photo by hand, the user reporting an
     * error, and three task-stop outcomes. These are a successful stop, a stop refused because the
     * server returned false, and the user confirming the stop prompt.
     */
    public static final class record_acitivity {
        public static final ReportBean enterCollectPage;
        public static final ReportBean manualPhoto;
        public static final ReportBean userReportError;
        public static final ReportBean stopTaskSuccessCount;
        public static final ReportBean taskStopFailedByServer;
        public static final ReportBean userConfirmStop;


        static {
            enterCollectPage = ReportBean.create("A_11_0_1", "进入采集页面");
            manualPhoto = ReportBean.create("A_11_0_2", "手动拍照");
            userReportError = ReportBean.create("A_11_0_3", "用户报错");
            stopTaskSuccessCount = ReportBean.create("A_11_0_8", "成功停止任务次数");
            taskStopFailedByServer = ReportBean.create("A_11_0_9", "由于后台对结束任务请求返回false而无法结束任务");
            userConfirmStop = ReportBean.create("A_11_0_10", "用户确认停止任务（点击了提示框中的确认按钮）");
        }
    }

    /**
     * My-tasks page events: viewing the claimed, pending and submitted lists, clicking claimed or
     * pending items, and clearing expired claimed or pending tasks.
     */
    public static final class route_my_task_acitivity {
        public static final ReportBean viewClaimedTasks;
        public static final ReportBean viewPendingTasks;
        public static final ReportBean viewSubmittedTasks;
        public static final ReportBean clickClaimedItem;
        public static final ReportBean clearExpiredClaimed;
        public static final ReportBean clickPendingItem;
        public static final ReportBean clearExpiredPending;


        static {
            viewClaimedTasks = ReportBean.create("A_10_0_1", "查看已领取任务");
            viewPendingTasks = ReportBean.create("A_10_0_2", "查看待提交任务");
            viewSubmittedTasks = ReportBean.create("A_10_0_3", "查看已提交任务");
            clickClaimedItem = ReportBean.create("A_10_0_4", "点击已领取任务列表项");
            // Field order differs from code order: clearExpiredClaimed is A_10_0_6 while
            // clickPendingItem is A_10_0_5, so look codes up by name, not by position.
            clearExpiredClaimed = ReportBean.create("A_10_0_6", "清空已领取任务中的已过期任务");
            clickPendingItem = ReportBean.create("A_10_0_5", "点击待提交任务列表项");
            clearExpiredPending = ReportBean.create("A_10_0_7", "清空待提交任务中的已过期任务");
        }
    }

    /**
     * Task actions reported from three views, marked by the second code segment: A_9_1 for the map
     * fragment, A_9_2 for the task detail view and A_9_3 for the task review view. The detail view
     * also reports collapsing, expanding details and opening help.
     */
    public static final class task_info_view {
        public static final ReportBean mapClaimTask;
        public static final ReportBean mapExecuteTask;
        public static final ReportBean mapCancelTask;
        public static final ReportBean detailClaimTask;
        public static final ReportBean detailExecuteTask;
        public static final ReportBean detailCancelTask;
        public static final ReportBean detailCollapse;
        public static final ReportBean detailExpandInfo;
        public static final ReportBean detailHelp;
        public static final ReportBean reviewClaimTask;
        public static final ReportBean reviewExecuteTask;
        public static final ReportBean reviewCancelTask;


        static {
            mapClaimTask = ReportBean.create("A_9_1_1", "mapFragment领取任务");
            mapExecuteTask = ReportBean.create("A_9_1_2", "mapFragment执行任务");
            mapCancelTask = ReportBean.create("A_9_1_3", "mapFragment取消任务");

            detailClaimTask = ReportBean.create("A_9_2_1", "taskdetail领取任务");
            detailExecuteTask = ReportBean.create("A_9_2_2", "taskdetail执行任务");
            detailCancelTask = ReportBean.create("A_9_2_3", "taskdetail取消任务");
            detailCollapse = ReportBean.create("A_9_2_4", "taskdetail收起");
            detailExpandInfo = ReportBean.create("A_9_2_5", "taskdetail拉起详细信息");
            detailHelp = ReportBean.create("A_9_2_6", "taskdetail帮助");

            reviewClaimTask = ReportBean.create("A_9_3_1", "taskreview领取任务");
            reviewExecuteTask = ReportBean.create("A_9_3_2", "taskreview执行任务");
            reviewCancelTask = ReportBean.create("A_9_3_3", "taskreview取消任务");
        }
    }

    /**
     * A single event for clicking an item in the route list.
     */
    public static final class route_list_activity {
        public static final ReportBean clickListItem;


        static {
            clickListItem = ReportBean.create("A_8_0_1", "点击列表item");
        }
    }
}
