/*
 * Column names for the task table, inherited by TaskItem. Task and order ids use the short names
 * tid and oid here, unlike task_id and order_id in the point and photo tables.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

public interface TaskItemColumn
{
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TASK_ID = "tid";
    public static final String COLUMN_ORDER_ID = "oid";
    public static final String COLUMN_TASK_TYPE = "type";
    public static final String COLUMN_TASK_STATE = "task_state";
    public static final String COLUMN_PROGRESS_STATE = "progress_state";
    public static final String COLUMN_UPLOAD_STATE = "upload_state";
    public static final String COLUMN_TASK_SIZE = "task_size";
    public static final String COLUMN_DEADLINE = "dead_line";
}
