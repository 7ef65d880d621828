/*
 * Column names for the error-span table; ErrorItem implements this interface so its annotations
 * and any queries use the same strings.
 */
package com.tencent.easyearn.districtsdkV2.persistence.data;

/**
 *
 *
 *                   鼠标经过的连续处错误column
 */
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
    /**
     * The stored name is spelled differently from the constant, so queries should reference the
     * constant.
     */
    String COLUMN_PIC_SET_ID = "colum_pic_set_id"; //PictureSetID
}
