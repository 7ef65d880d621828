/*
 * Column-name constants for error_item_table that match the names in ErrorItemDao's CREATE TABLE
 * statement; ErrorItem inherits them by implementing this interface.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

/**
 * the column of error item
 */
public interface ErrorItemColumn {
    String TABLE_NAME = "error_item_table";
    /**
     * do not change !!!
     */
    String GROUP_ID = "group_id";
    String START_INDEX = "start_index";
    String END_INDEX = "end_index";
    String ERROR_MSG = "error_msg";
    String LAT = "lat";
    String LNG = "lng";
    String SETID = "set_id";
    String DESCRIPTION = "description";
    String ERRORLINKS = "error_links";
    String REPORT_DERECTION = "report_direction";
    String REPORT_TYPE = "report_type";
}
