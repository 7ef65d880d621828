/*
 * Holds the station table's column names as string constants, so each name is written once.
 * Interface fields are implicitly public, static and final.
 */
package com.tencent.easyearn.bus.persistence.data;

/**
 * Station table column
 */

public interface StationItemColumn {

    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_ROUTE_ID = "route_id";
    String COLUMN_ROUTE_NAME = "route_name";
    String COLUMN_TASK_ID = "task_id";
    String COLUMN_TYPE = "type";
    String COLUMN_STATION_ID = "station_id";
    /**
     * The display name column is named "name", kept apart from "original_name" on the next line.
     */
    String COLUMN_STATION_NAME = "name";
    String COLUMN_STATION_ORIGINAL_NAME = "original_name";
    String COLUMN_COMMENT = "comment";
    String COLUMN_LNG = "lng";
    String COLUMN_LAT = "lat";
    String COLUMN_COMMENT_OPTION = "comment_option";
    String COLUMN_COLLECT_STATE = "collect_state";

}
