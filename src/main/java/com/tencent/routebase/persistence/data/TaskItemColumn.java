/*
 * Lists the column names of a task table: task and order ids, type, three separate state columns
 * (task, progress and upload), size, deadline and a row id.
 */
package com.tencent.routebase.persistence.data;

public interface TaskItemColumn {

    /**
     * The task id column here is tid, while the picture, track and obstacle column sets use
     * task_id.
     */
    public static final String COLUMN_TASK_ID = "tid";

    public static final String COLUMN_ORDER_ID = "oid";

    public static final String COLUMN_TASK_TYPE = "type";
    
    public static final String COLUMN_TASK_STATE = "task_state";

    public static final String COLUMN_PROGRESS_STATE = "progress_state";

    public static final String COLUMN_UPLOAD_STATE = "upload_state";

    public static final String COLUMN_TASK_SIZE = "task_size";

    public static final String COLUMN_DEADLINE = "dead_line";

    public static final String COLUMN_ID = "id";
    
}
