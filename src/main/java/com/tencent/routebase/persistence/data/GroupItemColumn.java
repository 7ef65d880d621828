/*
 * Column names for GroupItem's table. Here group_id names the generated key, while in ErrorItem
 * and FlatmapItem the same name is a plain column.
 */
package com.tencent.routebase.persistence.data;

public interface GroupItemColumn {
    String COLUMN_GROUP_ID = "group_id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_GROUP_TYPE = "group_type";
    String COLUMN_SIZE = "size";
    String COLUMN_WEIGHT = "weight";
    String COLUMN_COUNT = "count";
    String COLUMN_UPLOAD_FLAG = "upload_flag";
    String COLUMN_UPLOADED_INDEX = "uploaded_index";
}
