/*
 * Declares the street-scanning feature's analytics report events as constants, grouped by screen:
 * the task map, the camera and the my-task lists. Each ReportBean is made from an event id and a
 * readable path whose parts are joined by " || ". The path ends in PV for a page view or in the
 * action taken on that page. Ids nest by page, and a "|n" suffix marks the nth action on the page
 * named before it.
 */
package com.tencent.easyearn.scanstreet;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

public class ScanStreetBury {

    /**
     * Task map events: its page view, the task card, and the task display in three states (not
     * claimed, claimed but not shot, claimed and shot), each state with its own actions.
     */
    public static class TaskMap {
        //PV top
        public static final ReportBean street0 = ReportBean.getInstance("Street_0", "扫街 || 任务地图 || PV");

        public static final ReportBean street01 = ReportBean.getInstance("Street_0_1", "扫街 || 任务地图 || 任务页卡");
        //任务展示
        public static final ReportBean street011 = ReportBean.getInstance("Street_0_1.1", "扫街 || 任务地图 || 任务展示(未领取) || PV");
        /**
         * Actions on the unclaimed task display: claim the task, open the help centre and close
         * the tips, numbered 1 to 3.
         */
        public static final ReportBean street011Item1 = ReportBean.getInstance("Street_0_1.1|1", "扫街 || 任务地图 || 任务展示(未领取) || 领取任务");
        public static final ReportBean street011Item2 = ReportBean.getInstance("Street_0_1.1|2", "扫街 || 任务地图 || 任务展示(未领取) || 帮助中心");
        public static final ReportBean street011Item3 = ReportBean.getInstance("Street_0_1.1|3", "扫街 || 任务地图 || 任务展示(未领取) || 关闭Tips");

        /**
         * The claimed-but-not-shot state adds releasing the task and starting collection, ahead of
         * help and closing the tips.
         */
        public static final ReportBean street012 = ReportBean.getInstance("Street_0_1.2", "扫街 || 任务地图 || 任务展示(已领取未拍摄) || PV");
        public static final ReportBean street012Item1 = ReportBean.getInstance("Street_0_1.2|1", "扫街 || 任务地图 || 任务展示(已领取未拍摄) || 释放任务");
        public static final ReportBean street012Item2 = ReportBean.getInstance("Street_0_1.2|2", "扫街 || 任务地图 || 任务展示(已领取未拍摄) || 开始采集");
        public static final ReportBean street012Item3 = ReportBean.getInstance("Street_0_1.2|3", "扫街 || 任务地图 || 任务展示(已领取未拍摄) || 帮助中心");
        public static final ReportBean street012Item4 = ReportBean.getInstance("Street_0_1.2|4", "扫街 || 任务地图 || 任务展示(已领取未拍摄) || 关闭Tips");

        /**
         * The claimed-and-shot state offers editing photos and continuing, followed by help and
         * closing the tips.
         */
        public static final ReportBean street013 = ReportBean.getInstance("Street_0_1.3", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || PV");
        public static final ReportBean street013Item1 = ReportBean.getInstance("Street_0_1.3|1", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 编辑照片");
        public static final ReportBean street013Item2 = ReportBean.getInstance("Street_0_1.3|2", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 继续执行");
        public static final ReportBean street013Item3 = ReportBean.getInstance("Street_0_1.3|3", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 帮助中心");
        public static final ReportBean street013Item4 = ReportBean.getInstance("Street_0_1.3|4", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 关闭Tips");

        /**
         * Shooting page under a claimed-and-shot task, with help, the auto-photo setting and photo
         * editing.
         */
        public static final ReportBean street0132 = ReportBean.getInstance("Street_0_1.3_2", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 拍摄 || PV");
        public static final ReportBean street0132Item1 = ReportBean.getInstance("Street_0_1.3_2|1", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 拍摄 || 帮助中心");
        public static final ReportBean street0132Item2 = ReportBean.getInstance("Street_0_1.3_2|2", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 拍摄 || 设置-自动拍照");
        public static final ReportBean street0132Item3 = ReportBean.getInstance("Street_0_1.3_2|3", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 拍摄 || 编辑照片");

        /**
         * Photo-editing page events: submit, close the tips and open the photo filter.
         */
        public static final ReportBean street0132Edit = ReportBean.getInstance("Street_0_1.3_2", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 照片编辑 || PV");
        public static final ReportBean street0132EditItem1 = ReportBean.getInstance("Street_0_1.3_2|1", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 照片编辑 || 提交");
        public static final ReportBean street0132EditItem2 = ReportBean.getInstance("Street_0_1.3_2|2", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 照片编辑 || Tips关闭");
        public static final ReportBean street0132EditItem3 = ReportBean.getInstance("Street_0_1.3_2|3", "扫街 || 任务地图 || 任务展示(已领取已拍摄) || 照片编辑 || 照片筛选器");
    }

    /**
     * Single event reported when the camera fails to open; it has no page path.
     */
    public static class Camera {
        public static final ReportBean camera0 = ReportBean.getInstance("Camera_0", "相机打开失败");
    }

    /**
     * My-task events: the claimed, pending-submission and submitted tabs, plus the photo list
     * under submitted tasks.
     */
    public static class MyTask {
        //PV top
        public static final ReportBean street10 = ReportBean.getInstance("Street_1_0", "扫街 || 我的任务 || 已领取 || PV ");
        public static final ReportBean street10Item1 = ReportBean.getInstance("Street_1_0|1", "扫街 || 我的任务 || 已领取 || 删除");

        //PV top
        public static final ReportBean street11 = ReportBean.getInstance("Street_1_1", "扫街 || 我的任务 || 待提交 || PV");
        /**
         * Pending-submission actions: batch delete, batch submit and submitting a single task.
         */
        public static final ReportBean street11Item1 = ReportBean.getInstance("Street_1_1|1", "扫街 || 我的任务 || 待提交 || 批量删除");
        public static final ReportBean street11Item2 = ReportBean.getInstance("Street_1_1|2", "扫街 || 我的任务 || 待提交 || 批量提交");
        public static final ReportBean street11Item3 = ReportBean.getInstance("Street_1_1|3", "扫街 || 我的任务 || 待提交 || 单个提交");


        //PV top
        public static final ReportBean street12 = ReportBean.getInstance("Street_1_2", "扫街 || 我的任务 || 已提交 || PV");
        /**
         * Filters on the submitted tab for tasks under review, passed and not passed.
         */
        public static final ReportBean street12Item1 = ReportBean.getInstance("Street_1_2|1", "扫街 || 我的任务 || 已提交 || 筛选审核中");
        public static final ReportBean street12Item2 = ReportBean.getInstance("Street_1_2|2", "扫街 || 我的任务 || 已提交 || 筛选已通过");
        public static final ReportBean street12Item3 = ReportBean.getInstance("Street_1_2|3", "扫街 || 我的任务 || 已提交 || 筛选未通过");

        /**
         * Photo list page, with filters for valid, invalid and other photos.
         */
        public static final ReportBean street120 = ReportBean.getInstance("Street_1_2_0", "扫街 || 我的任务 || 已提交 || 照片列表 || PV");
        public static final ReportBean street120Item1 = ReportBean.getInstance("Street_1_2_0|1", "扫街 || 我的任务 || 已提交 || 照片列表 || 筛选有效");
        public static final ReportBean street120Item2 = ReportBean.getInstance("Street_1_2_0|2", "扫街 || 我的任务 || 已提交 || 照片列表 || 筛选无效");
        public static final ReportBean street120Item3 = ReportBean.getInstance("Street_1_2_0|3", "扫街 || 我的任务 || 已提交 || 照片列表 || 筛选其他");
    }



}
