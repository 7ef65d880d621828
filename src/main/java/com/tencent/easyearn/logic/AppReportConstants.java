/*
 * Declares the app's analytics events as static ReportBean constants, each built by
 * ReportBean.create from an event id and a Chinese description. The beans are grouped into nested
 * final classes by screen or feature, such as the main page, user center, wallet, bottom tabs,
 * map, discover, my page and module switching. Each nested class's beans are created when that
 * class is first initialized, while loginPageReport is created with AppReportConstants itself. Ids
 * in the first groups use an "A_" prefix and the module-switch group uses "App_8_0_".
 */
package com.tencent.easyearn.logic;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

/**
 * Callers pass the constants directly, e.g. AppReportConstants.app_wallet.withdrawReport carries
 * id "A_3_0_2". Every id shown is distinct, and the id is what separates events that share a
 * description: enterPromotionPageMainReport ("A_1_0_2") and
 * discover_fragment.enterPromotionPageReport ("A_6_0_1") both read 进入推广页. The second field of an
 * id groups events by section, from 0 for the login page to 8 for module switching, and the last
 * field numbers events within that section. The class holds no instance state; only its static
 * fields and nested classes are used.
 */
public class AppReportConstants {

    // 进入App登录页面
    public static final ReportBean loginPageReport = ReportBean.create("A_0_0_0",
		        "进入App登录页面");



    // APP主页
    public final static class app_main_page {
        // 进入app主页
        public static final ReportBean enterMainPageReport = ReportBean.create("A_1_0_1",
		        "进入App主页");
        // 进入推广页
        public static final ReportBean enterPromotionPageMainReport = ReportBean.create("A_1_0_2",
		        "进入推广页");
        // 进入个人中心页面
        public static final ReportBean enterUserCenterPageReport = ReportBean.create("A_1_0_3",
		        "进入个人中心页面");
        // 进入道路模块
        public static final ReportBean enterRouteModuleReport = ReportBean.create("A_1_0_4",
		        "进入道路模块");
    }



    // 个人中心页面
    public final static class app_user_center {
        // 进入提现页面
        public static final ReportBean enterWithdrawPageReport = ReportBean.create("A_2_0_1",
		        "进入提现页面");
        // 进入设置页面
        public static final ReportBean enterSettingsPageReport = ReportBean.create("A_2_0_2",
		        "进入设置页面");
        // 进入关于页面
        public static final ReportBean enterAboutPageReport = ReportBean.create("A_2_0_3",
		        "进入关于页面");
        // 退出登录
        public static final ReportBean logoutReport = ReportBean.create("A_2_0_4",
		        "退出登录");
    }



    // App钱包
    public final static class app_wallet {
        // 进入提现明细查看页面
        public static final ReportBean viewWithdrawDetailPageReport = ReportBean.create("A_3_0_1",
		        "进入提现明细查看页面");
        // 提现
        public static final ReportBean withdrawReport = ReportBean.create("A_3_0_2",
		        "提现");
        // 查看道路汇图收入明细
        public static final ReportBean viewRouteIncomeDetailReport = ReportBean.create("A_3_0_3",
		        "查看道路汇图收入明细");
        // 统计用户平均取现金额
        public static final ReportBean averageWithdrawAmountReport = ReportBean.create("A_3_0_4",
		        "统计用户平均取现金额");
    }



    // 底部Tab栏
    public final static class route_main_page {
        // 点击“地图”tab
        public static final ReportBean clickMapTabReport = ReportBean.create("A_4_0_2",
		        "点击“地图”tab");
        // 点击“发现”tab
        public static final ReportBean clickDiscoverTabReport = ReportBean.create("A_4_0_3",
		        "点击“发现”tab");
        // 点击“个人中心”tab
        public static final ReportBean clickUserCenterTabReport = ReportBean.create("A_4_0_4",
		        "点击“个人中心”tab");
    }



    // 地图页面
    public final static class map_fragment {
        // 进入任务列表
        public static final ReportBean enterTaskListReport = ReportBean.create(
		        "A_5_0_1", "进入任务列表");
    }



    // 发现页面
    public final static class discover_fragment {
        // 进入推广页面
        public static final ReportBean enterPromotionPageReport = ReportBean.create(
		        "A_6_0_1", "进入推广页");
        // 进入专属任务列表查看任务
        public static final ReportBean enterExclusiveTaskListReport = ReportBean.create(
		        "A_6_0_2", "进入专属任务列表查看任务");

    }



    // 我的页面
    public final static class user_center_fragment {
        // 进入查看积分页面
        public static final ReportBean viewPointsPageReport = ReportBean.create(
		        "A_7_0_1", "进入查看积分页面");
        // 进入我的任务页面
        public static final ReportBean viewMyTasksPageReport = ReportBean.create(
		        "A_7_0_2", "进入我的任务页面");
        // 进入我的钱包页面
        public static final ReportBean viewMyWalletPageReport = ReportBean.create(
		        "A_7_0_3", "进入我的钱包页面");
        // 进入意见反馈页面
        public static final ReportBean viewFeedbackPageReport = ReportBean.create(
		        "A_7_0_4", "进入意见反馈页面");
        // 进入帮助中心页面
        public static final ReportBean viewHelpCenterPageReport = ReportBean.create(
		        "A_7_0_5", "进入帮助中心页面");
        // 进入道路设置页面
        public static final ReportBean viewRouteSettingsPageReport = ReportBean.create(
		        "A_7_0_6", "进入道路设置页面");
    }

    // APP功能模块切换
    public final static class app_module_switch {
        // 选择道路模块
        public static final ReportBean selectRouteModuleReport = ReportBean.create(
                "App_8_0_1", "选择道路模块");
        // 选择POI模块
        public static final ReportBean selectPoiModuleReport = ReportBean.create(
                "App_8_0_2", "选择POI模块");
        // 选择点采集模块
        public static final ReportBean selectPointModuleReport = ReportBean.create(
                "App_8_0_3", "选择点采集模块");
        // 选择指纹采集模块
        public static final ReportBean selectFingerprintModuleReport = ReportBean.create(
                "App_8_0_4", "选择指纹采集模块");

    }
}
