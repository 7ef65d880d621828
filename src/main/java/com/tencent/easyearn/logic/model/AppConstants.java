/*
 * Holds string keys, notification type codes and task type codes as constants grouped in nested
 * classes.
 */
package com.tencent.easyearn.logic.model;

public class AppConstants {
    /**
     * These inner classes are non-static but hold only compile-time constants, which callers read
     * through the class name.
     */
    public class Tag {
        public static final String INVITATION_TYPE = "invitation_type";
        public static final String ACTIVITY_DETAIL = "activity_detail";
        public static final String NOTIFICATION_ID = "notification_id";
        public static final String NOTIFICATION_INFO = "nitification_info";
        /**
         * Has the same string as NOTIFICATION_ID, so both constants name one key and cannot hold
         * separate values in the same bundle or map.
         */
        public static final String DEL_NOTIFICATION_ID = "notification_id";  //删除常量
    }
    public class NotificationType {
        public static final int PUBLIC_MESSAGE = 0;
        public static final int PERSONAL_MESSAGE = 1;
    }

    public class TaskType {
        public static final int GET_TOKEN = 14;
        public static final int USER_GET_INVITATION_CODE = 52;
        public static final int USER_GET_NOTIFICATION = 53;
        public static final int USER_UPDATE_NOTI_READ_LIST = 54;
        public static final int USER_DELETE_NOTI_LIST = 55;	//删除通知请求
        public static final int GET_CONFIG = 56;

        /**
         * 上传摄像头状态表
         */
        public static final int REPORT_CAMERA = 57;
    }
}
