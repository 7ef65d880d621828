/*
 * Lists the column names of the TrackItem table. Interface fields are implicitly public, static
 * and final, and TrackItem uses them unqualified in its @DatabaseField annotations. Each string is
 * the actual column name in the database, so changing one renames a column that stored data and
 * queries depend on.
 */
package com.tencent.easyearn.subway.persistence.data;

public interface TrackItemColumn {

    String COLUMN_ID = "id";

    String COLUMN_TASK_ID = "task_id";

    String COLUMN_ORDER_ID = "order_id";

    String COLUMN_GROUP_ID = "group_id";

    String COLUMN_LAT = "lat";

    String COLUMN_LNG = "lng";

    String COLUMN_ALT = "alt";

    String COLUMN_SPEED = "speed";

    String COLUMN_ACCURACY = "accuracy";

    String COLUMN_DIRECTION = "direction";

    String COLUMN_ANGLE = "angle";

    String COLUMN_INDEX = "index";

    String COLUMN_GPS_PROVIDER = "gps_provider";

    String COLUMN_GPS_TIME = "gps_time";

    /**
     * Holds TrackItem.mTimestamp, the caller's time or the build-time clock.
     */
    String COLUMN_SYSTEM_TIME = "system_time";

    /**
     * Holds TrackItem.mUrl, one of the two columns whose values can change after build.
     */
    String COLUMN_IMAGE_URL = "img_url";

    String COLUMN_FLAG = "flag";

    String COLUMN_BEARING = "bearing";

    String COLUMN_GPS_QUALITY = "gps_quality";

    String COLUMN_DELTA_ANGLE = "delta_angle";

    String COLUMN_DELTA_SPEED = "delta_speed";

    String COLUMN_MOTION_TIME = "motion_time";

    String COLUMN_MOTION_MAIN_TYPE = "motion_main_type";

    String COLUMN_MOTION_MAIN_CONFIDENCE = "motion_main_confidence";

    String COLUMN_MOTION_MAIN_DESC = "motion_main_desc";

    String COLUMN_MOTION_SUB_TYPE = "motion_sub_type";

    String COLUMN_MOTION_SUB_CONFIDENCE = "motion_sub_confidence";

    String COLUMN_MOTION_SUB_DESC = "motion_sub_desc";

    String COLUMN_MOTION_ALL_CONFIDENCE = "motion_all_confidence";

}
