/*
 * Names video_item_table and its 16 columns as string constants. Every value matches a column
 * created by VideoItemDao.createTable, so they can be used in hand-written queries against that
 * table.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

public interface VideoItemColumn {
    String TABLE_NAME = "video_item_table";
    String ORDER_ID = "order_id";
    String GROUP_ID = "group_id";
    String SET_ID = "set_id";
    String UPLOADED = "uploaded";
    String ANGLES = "angles";
    String START_TIME = "start_time";
    String END_TIME = "end_time";
    String DESCRIPTION = "description";
    String DRRATION = "duration";
    String START_LAT = "start_lat";
    String START_LNG = "start_lng";
    String END_LAT = "end_lat";
    String END_LNG = "end_lng";
    String LOCAL_URL = "local_url";
    String CLOUD_URL = "cloud_url";
    String DELTA_ANGLE = "delta_angle";
}
