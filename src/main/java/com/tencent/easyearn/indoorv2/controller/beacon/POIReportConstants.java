/*
 * Defines POI beacon events as ReportBean pairs of event id and description, grouped under Basic.
 * POIBeaconReporter sends them by reading getEvent.
 */
package com.tencent.easyearn.indoorv2.controller.beacon;

/**
 * poi模块的信标常量文件
 *
 */
public class POIReportConstants {

    public static final class ReportBean {
        /**
         * 主动上报事件标识
         */
        private String event;
        private String desc;

        private static ReportBean sReportBean;

        private ReportBean(String event, String desc) {
            this.event = event;
            this.desc = desc;
        }

        /**
         * Returns a new bean on every call, so two calls with the same arguments give distinct
         * objects. Because the constructor is private, this is the only way to create one.
         */
        public static ReportBean getInstance(String event, String desc) {

            return new ReportBean(event, desc);
        }

        public String getEvent() {
            return event;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static final class Basic {

        /**
         * 镜头异常
         */
        public static final class CameraAnomaly {
            public static final ReportBean MCAMERA_IS_NULL = ReportBean.getInstance("POI_0_7_0", "setupCamera()中mCamera为null");
        }

        /**
         * 已提交任务异常
         */
        public static final class OrderSheetUploadedAnomaly {
            public static final ReportBean PIC_LOAD_FAIL = ReportBean.getInstance("POI_0_6_0", "已提交任务中的图片显示 加载失败");
        }

    }
}
