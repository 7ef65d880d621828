/*
 * Column names for FlatmapItem. They are the same strings as the matching ErrorItemColumn entries,
 * without the error type and message columns.
 */
package com.tencent.routebase.persistence.data;

public interface FlatmapColumn {
    String COLUMN_ID = "id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_GROUP_ID = "group_id";
    String COLUMN_START_INDEX = "start_index";
    String COLUMN_END_INDEX = "end_index";
    String COLUMN_LAT = "lat";
    String COLUMN_LNG = "lng";
    String COLUMN_PIC_SET_ID = "colum_pic_set_id";
}
