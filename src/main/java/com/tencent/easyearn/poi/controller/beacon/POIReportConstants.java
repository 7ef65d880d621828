/*
 * Catalogues POI analytics events as ReportBean constants, grouped under Basic by screen or
 * failure area. Each bean pairs an event id with a Chinese description. Callers hand a bean to
 * POIBeaconReporter.report, which sends only the id. Ids follow POI_0_group_index, where the group
 * number is fixed per nested class.
 */
package com.tencent.easyearn.poi.controller.beacon;

public class POIReportConstants {

    /**
     * The third id segment runs from 0 for HomePage to 9 for TaskReviewPage, in declaration order;
     * a new group needs an unused number.
     */
    public static final class Basic {

        /**
         * Covers home page taps on pending, place list, filter and refresh, plus a count of
         * onResume calls when the POI map page is entered.
         */
        public static final class HomePage {
            public static final ReportBean firstReport = ReportBean.create("POI_0_0_0","点击 待提交 按钮");

            public static final ReportBean secondReport = ReportBean.create("POI_0_0_1","点击 地点列表 按钮");

            public static final ReportBean thirdReport = ReportBean.create("POI_0_0_2","点击 筛选 按钮");

            /**
             * The index jumps from 2 to 5 here, so home page ids 3 and 4 are undefined; a new
             * event must avoid 5 and 6 or its id would collide.
             */
            public static final ReportBean fourthReport = ReportBean.create("POI_0_0_5","进入POI地图页面，回调onResume次数");

            public static final ReportBean fifthReport = ReportBean.create("POI_0_0_6","点击刷新按钮次数");
        }

        /**
         * Covers four filters for a storefront, phone, address or signboard not yet photographed,
         * then three place types: parking lot, office building or mall, and scenic area; indices 0
         * to 6 follow field order.
         */
        public static final class FilterPage {
            public static final ReportBean firstReport = ReportBean.create("POI_0_1_0","点击 门脸未拍 按钮");

            public static final ReportBean secondReport = ReportBean.create("POI_0_1_1","点击 电话未拍 按钮");

            public static final ReportBean thirdReport = ReportBean.create("POI_0_1_2","点击 地址未拍 按钮");

            public static final ReportBean fourthReport = ReportBean.create("POI_0_1_3","点击 水牌未拍 按钮");

            public static final ReportBean fifthReport = ReportBean.create("POI_0_1_4","点击 停车场 按钮");

            public static final ReportBean sixthReport = ReportBean.create("POI_0_1_5","点击 写字楼/商厦 按钮");

            public static final ReportBean seventhReport = ReportBean.create("POI_0_1_6","点击 景区 按钮");
        }

        /**
         * Covers pending-list actions: edit, cancel, submit all, open an item, new-style edit,
         * close tips, clear expired orders and select all.
         */
        public static final class ToBeSubmitted {
            public static final ReportBean firstReport = ReportBean.create("POI_0_2_0","点击 待提交任务 页面的 编辑 按钮");

            public static final ReportBean secondReport = ReportBean.create("POI_0_2_1","点击 待提交任务 页面的 取消 按钮");

            public static final ReportBean thirdReport = ReportBean.create("POI_0_2_2","点击 待提交任务 页面的 全部提交 按钮");

            public static final ReportBean fourthReport = ReportBean.create("POI_0_2_3","点击 待提交任务 页面的 某个任务列表项");

            public static final ReportBean fifthReport = ReportBean.create("POI_0_2_4","新版点击 待提交页面的 编辑 按钮");

            public static final ReportBean sixthReport = ReportBean.create("POI_0_2_5","点击 待提交页面的 关闭tips 按钮");

            public static final ReportBean seventhReport = ReportBean.create("POI_0_2_6","点击 清空过期订单 按钮");

            public static final ReportBean eighthReport = ReportBean.create("POI_0_2_7","点击 全选 按钮");

            /**
             * The ninth and tenth beans record duplicate entries the app discarded on its own, in
             * the pending list and when a task detail is saved locally.
             */
            public static final ReportBean ninthReport = ReportBean.create("POI_0_2_8","地点_待提交列表页_出现重复数据被程序自动处理掉");

            public static final ReportBean tenthReport = ReportBean.create("POI_0_2_9","地点_任务采集详情页面_保存到本地_出现重复数据被程序自动处理掉");

        }

        /**
         * Covers task detail taps: save locally, submit, back and help center.
         */
        public static final class TaskDetails {
            public static final ReportBean firstReport = ReportBean.create("POI_0_3_0","点击 作业详情 页面的 保存到本地 按钮");

            public static final ReportBean secondReport = ReportBean.create("POI_0_3_1","点击 作业详情 页面的 提交 按钮");

            public static final ReportBean thirdReport = ReportBean.create("POI_0_3_2","点击 作业详情 页面返回按钮");

            public static final ReportBean fourthReport = ReportBean.create("POI_0_3_3","地点 作业详情 页面帮助中心按钮");
        }

        /**
         * Covers opening an item that is under review, passed or rejected, opening a rejected
         * item's appeal record, and tapping appeal on a rejected item's detail page.
         */
        public static final class TaskReview {
            public static final ReportBean firstReport = ReportBean.create("POI_0_4_0","点击 审核中 某个列表项 按钮");

            public static final ReportBean secondReport = ReportBean.create("POI_0_4_1","点击 已通过审核的 某个列表项 按钮");

            public static final ReportBean thirdReport = ReportBean.create("POI_0_4_2","点击 未通过审核的 某个列表项 按钮");

            public static final ReportBean fourthReport = ReportBean.create("POI_0_4_3","点击 未通过审核的 申诉记录 按钮");

            public static final ReportBean fifthReport = ReportBean.create("POI_0_4_4","点击 未通过审核详情页的 申诉 按钮");

        }

        /**
         * Covers upload failures: cloud storage returning an empty url, the app sending an empty
         * url, and the backend returning null, which makes the app show a busy-network message.
         */
        public static final class NetworkAnomaly {
            public static final ReportBean firstReport = ReportBean.create("POI_0_5_0","上传图片到腾讯云 其返回空的url");

            public static final ReportBean secondReport = ReportBean.create("POI_0_5_1","上传空的url给王五后台服务器");

            public static final ReportBean thirdReport = ReportBean.create("POI_0_5_2","王五后台返回null对象给App，App显示 网络繁忙");

            /**
             * The last three record the backend receiving empty or malformed urls, in general,
             * from submit all, and from the task detail submit.
             */
            public static final ReportBean fourthReport = ReportBean.create("POI_0_5_3","王五后台服务器接收到空的或者异常的url");

            public static final ReportBean fifthReport = ReportBean.create("POI_0_5_4","待提交列表页点击全部提交，王五后台服务器接收到空的或者异常的url");

            public static final ReportBean sixthReport = ReportBean.create("POI_0_5_5","任务详情页，点击提交，王五后台服务器接收到空的或者异常的url");

        }

        /**
         * Covers images of submitted tasks that fail to load.
         */
        public static final class OrderSheetUploadedAnomaly {
            public static final ReportBean firstReport = ReportBean.create("POI_0_6_0","已提交任务中的图片显示 加载失败");

        }

        /**
         * Covers the camera field being null inside setupCamera().
         */
        public static final class CameraAnomaly {
            public static final ReportBean firstReport = ReportBean.create("POI_0_7_0","setupCamera()中mCamera为null");

        }

        /**
         * Covers entering the challenge competition.
         */
        public static final class ChallengeCompetition {
            public static final ReportBean firstReport = ReportBean.create("POI_0_8_0","点击进入擂台赛");

        }

        /**
         * Covers the verify-place page: back, help, and the place-is-not-here button.
         */
        public static final class TaskReviewPage {
            public static final ReportBean firstReport = ReportBean.create("POI_0_9_0","点击验证地点页面的返回按钮");

            public static final ReportBean secondReport = ReportBean.create("POI_0_9_1","点击验证地点页面的帮助按钮");

            public static final ReportBean thirdReport = ReportBean.create("POI_0_9_2","点击验证地点页面的 地点不在这里 按钮");
        }
    }

    /**
     * Pairs an event id with a description and can be built only through create; only the id has a
     * getter.
     */
    public static final class ReportBean {

        private String eventId;

        private String description;

        private static ReportBean cachedBean = null;

        private ReportBean(String eventId, String description) {
            this.eventId = eventId;
            this.description = description;
        }

        /**
         * Each call returns a new instance, so two beans created with the same id are still not ==
         * to each other.
         */
        public static ReportBean create(String id, String command) {
            return new ReportBean(id, command);
        }

        public String getEventId() {
            return eventId;
        }

    }

}
