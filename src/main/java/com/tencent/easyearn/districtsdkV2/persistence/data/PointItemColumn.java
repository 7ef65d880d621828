/*
 * Column names for the point table, inherited by PointItem through implements. The index field
 * maps to track_index, while the range ends use start_index and end_index. The task_id, order_id
 * and group_id names match PictureItemColumn's spelling, unlike the tid and oid names in
 * TaskItemColumn.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

public interface PointItemColumn
{
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TASK_ID = "task_id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_GROUP_ID = "group_id";
    public static final String COLUMN_VIDEO_ID = "video_id";
    public static final String COLUMN_PATH_ID = "path_id";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LNG = "lng";
    public static final String COLUMN_SYSTEM_TIME = "system_time";
    public static final String COLUMN_GPS_TIME = "gps_time";
    public static final String COLUMN_TRACK_INDEX = "track_index";
    public static final String COLUMN_START_INDEX = "start_index";
    public static final String COLUMN_END_INDEX = "end_index";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_MARKER_DESC = "marker_desc";
}
