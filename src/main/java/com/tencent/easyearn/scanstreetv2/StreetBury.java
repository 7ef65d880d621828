/*
 * Beacon report definitions for the street-scan flow. Each constant pairs an event id with a
 * Chinese label, built once through ReportBean.getInstance.
 */
package com.tencent.easyearn.scanstreetv2;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

public class StreetBury {
    /**
     * Events from the shooting page of a single street task: error report, error submit, edit,
     * help, auto-shoot toggle and back confirmation. One error-submit event belongs to task
     * packages instead.
     */
    public static class StreetShoot {
        public static final ReportBean CLICK_STREETTASK_EXCEPTION      = ReportBean.getInstance("Street_n_sp1_reporterror1",
                "任务报错-单条扫街");
        public static final ReportBean SUBMIT_STREETTASK_EXCEPTION     = ReportBean.getInstance("Street_n_sp1_submiterror1",
                "报错提交-单条扫街");
        public static final ReportBean SUBMIT_EXCEPTION_IN_PACKTASK    = ReportBean.getInstance("Street_n_sp2_submiterror2",
                "报错提交-任务包");
        public static final ReportBean CLICK_EDIT_FROM_STREETTASK_SHOOT = ReportBean.getInstance("Street_n_sp1_edit1",
                "拍摄页编辑-单条扫街");
        public static final ReportBean CLICK_HELP_FROM_STREETTASK_SHOOT = ReportBean.getInstance("Street_n_sp1_help1",
                "拍摄页帮助-单条扫街");
        public static final ReportBean CLICK_AUTOSHOOT_FROM_STREETTASK_SHOOT = ReportBean.getInstance("Street_n_sp1_setautoshoot1",
                "拍摄页开自动拍照-单条扫街");
        public static final ReportBean CLICK_BACKCONFIRM_FROM_STREETTASK_SHOOT = ReportBean.getInstance("Street_n_sp1_backOK1",
                "拍摄页返回确认-单条扫街");
    }

    /**
     * Event sent when a finished single street task is submitted from its edit page.
     */
    public static class StreetSubmit {
        public static final ReportBean CLICK_UPLOAD_STREETTASK = ReportBean.getInstance("Street_1_forsubmit_task1_submit1",
                "已完成拍摄任务编辑页提交-单条扫街");
    }
}
