/*
 * Column names implemented by FlatmapItem; each uses the same string as the matching constant in
 * ErrorItemColumn.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

/**
 * 正在格子化column
 *
 *
 */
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
