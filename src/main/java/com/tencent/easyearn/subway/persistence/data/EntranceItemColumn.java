/*
 * Holds the database column names for entrance records as string constants, so code reading or
 * writing an entrance row shares one spelling of each column name. The names order_id and task_id
 * also appear in the station and picture column sets.
 */
package com.tencent.easyearn.subway.persistence.data;

/**
 * entrance table column
 */
public interface EntranceItemColumn {

    public static final String COLUM_SERVER_ID = "server_id";

    public static final String COLUMN_ENTRANC_ID = "entrance_id";
    public static final String COLUMN_ORDER_ID = "order_id";

    public static final String COLUMN_TASK_ID = "task_id";
    /**
     * Declared before lat, but the order of these constants does not affect the column strings
     * they hold.
     */
    public static final String COLUMN_LNG = "lng";

    public static final String COLUMN_LAT = "lat";

    public static final String COLUMN_ENTRANC_NAME = "entrance_name";
    public static final String COLUMN_ENTRANC_TYPE = "entrance_type";

    /**
     * 入口采集进度
     */
    public static final String COLUMN_COLLECT_STATE = "collect_state";
    /**
     * 出错类型
     */
    public static final String COLUMN_ERROR_TYPE = "error_type";
    /**
     * 入口备注
     */
    public static final String COLUMN_COMMENT = "comment";

    public static final String COLUMN_IN_OUT_SITUATION = "in_out_situation";
    public static final String COLUMN_PASSENGER_SITUATION = "passenger_situation";

    public static final String COLUMN_ERROR_BUILDING_TYPE = "error_building_type";


    /**
     * These names differ from "lat" and "lng" above, so one row can store two separate coordinate
     * pairs.
     */
    public static final String COLUMN_COORDINATE_LAT = "coordinate_take_lat";
    public static final String COLUMN_COORDINATE_LONG = "coordinate_take_long";

}
