/*
 * Column names for ErrorItem's table, inherited through the interface so ErrorItem's annotations
 * can use them unqualified. The picture set column is stored as colum_pic_set_id.
 */
package com.tencent.routebase.persistence.data;

public interface ErrorItemColumn {
    String COLUMN_ID = "id";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_GROUP_ID = "group_id";
    String COLUMN_START_INDEX = "start_index";
    String COLUMN_END_INDEX = "end_index";
    String COLUMN_LAT = "lat";
    String COLUMN_LNG = "lng";
    String COLUMN_ERROR_TYPE = "error_type";
    String COLUMN_ERROR_MSG = "error_msg";
    String COLUMN_ERROR_MSG_DESCRIPTION = "error_msg_description";
    String COLUMN_PIC_SET_ID = "colum_pic_set_id";
}
