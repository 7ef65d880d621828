/*
 * Column names for the point-error table, which ErrorPoint implements. Six of them, id, task_id,
 * group_id, lat, lng and error_type, use the same strings as ErrorItemColumn.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

/**
 * 错误地点column
 *
 *
 */
public interface ErrorPointColumn {
    String COLUMN_ID = "id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_PATH_ID = "path_id";
    String COLUMN_GROUP_ID = "group_id";
    String COLUMN_VIDEO_ID = "video_id";
    String COLUMN_LAT = "lat";
    String COLUMN_LNG = "lng";
    String COLUMN_SYSTEM_TIME = "system_time";
    String COLUMN_GPS_TIME = "gps_time";
    String COLUMN_TRACK_INDEX = "track_index";
    String COLUMN_ERROR_TYPE = "error_type";
    String COLUMN_ERROR_MSG = "error_msg";
    String COLUMN_ERROR_MSG_DESCRIPTION = "error_msg_description";
    String COLUMN_IMAGE = "image";
}
