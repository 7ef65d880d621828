/*
 * Column names implemented by PathItem. Most path fields carry a path_ prefix, but subtask_type
 * and record_type do not.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

/**
 * 路线相关字段定义
 */

public interface PathItemColumn {
    String COLUMN_ID = "id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_PATH_ID = "path_id";
    String COLUMN_PATH_NAME = "path_name";
    String COLUMN_PATH_DESC = "path_desc";
    String COLUMN_PATH_STATE = "path_state";
    String COLUMN_PATH_SUBTASK_TYPE = "subtask_type"; //路线类型,
    String COLUMN_PATH_RECORD_TYPE = "record_type"; //采集类型,
}
