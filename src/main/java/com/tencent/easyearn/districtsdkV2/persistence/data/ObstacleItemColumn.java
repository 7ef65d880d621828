/*
 * Column names for obstacle records. The obstacle type and message constants reuse the strings
 * error_type and error_msg from the error tables.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

/**
 * 车辆行驶障碍信息
 *
 *
 */
public interface ObstacleItemColumn {
    String COLUMN_ID = "id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_GROUP_ID = "group_id";
    String COLUMN_START_INDEX = "start_index";
    String COLUMN_END_INDEX = "end_index";
    String COLUMN_LAT = "lat";
    String COLUMN_LNG = "lng";
    String COLUMN_OBSTACLE_TYPE = "error_type";
    String COLUMN_OBSTACLE_MSG = "error_msg";
}
