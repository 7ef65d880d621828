/*
 * Names the columns of an obstacle table: task and group ids, a start and end index, a
 * latitude/longitude point, an error type and message, and a row id.
 */
package com.tencent.routebase.persistence.data;

public interface ObstacleItemColumn {

    public static final String COLUMN_TASK_ID = "task_id";

    public static final String COLUMN_GROUP_ID = "group_id";

    public static final String COLUMN_START_INDEX = "start_index";

    public static final String COLUMN_END_INDEX = "end_index";

    public static final String COLUMN_LAT = "lat";

    public static final String COLUMN_LNG = "lng";

    /**
     * Here the constant names and the stored names differ (error_type, error_msg), so queries
     * should go through the constants.
     */
    public static final String COLUMN_OBSTACLE_TYPE = "error_type";

    public static final String COLUMN_OBSTACLE_MSG = "error_msg";

    public static final String COLUMN_ID = "id";

}
