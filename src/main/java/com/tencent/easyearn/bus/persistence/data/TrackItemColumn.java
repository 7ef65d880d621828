/*
 * Holds the track table's column names as string constants, so each name is written once. The
 * columns cover location fixes, timing, the image link and flag, direction and accuracy values,
 * and motion detection results. Interface fields are implicitly public, static and final.
 */
package com.tencent.easyearn.bus.persistence.data;

public interface TrackItemColumn {
    String COLUMN_ID = "id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_GROUP_ID = "group_id";
    String COLUMN_LAT = "lat";
    String COLUMN_LNG = "lng";
    String COLUMN_ALT = "alt";
    String COLUMN_SPEED = "speed";
    String COLUMN_ACCURACY = "accuracy";
    String COLUMN_DIRECTION = "direction";
    String COLUMN_ANGLE = "angle";
    /**
     * "index" is an SQL keyword, so SQL statements that use this column name may need to quote it.
     */
    String COLUMN_INDEX = "index";
    String COLUMN_GPS_PROVIDER = "gps_provider";
    String COLUMN_GPS_TIME = "gps_time";
    String COLUMN_SYSTEM_TIME = "system_time";
    String COLUMN_IMAGE_URL = "img_url";
    String COLUMN_FLAG = "flag";
    /**
     * 方向与精度字段
     */
    String COLUMN_BEARING = "bearing";
    String COLUMN_GPS_QUALITY = "gps_quality";
    String COLUMN_DELTA_ANGLE = "delta_angle";
    String COLUMN_DELTA_SPEED = "delta_speed";

    /**
     * 运动检测字段：监测时间、主类型及其置信度和描述、子类型及其置信度和描述、所有类型（拼接成的字符串）
     */

    String COLUMN_MOTION_TIME = "motion_time";

    String COLUMN_MOTION_MAIN_TYPE = "motion_main_type";
    String COLUMN_MOTION_MAIN_CONFIDENCE = "motion_main_confidence";
    String COLUMN_MOTION_MAIN_DESC = "motion_main_desc";

    String COLUMN_MOTION_SUB_TYPE = "motion_sub_type";
    String COLUMN_MOTION_SUB_CONFIDENCE = "motion_sub_confidence";
    String COLUMN_MOTION_SUB_DESC = "motion_sub_desc";

    String COLUMN_MOTION_ALL_CONFIDENCE = "motion_all_confidence";

}
