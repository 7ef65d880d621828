/*
 * Names the table columns that FanStationItem maps through its @DatabaseField annotations; because
 * FanStationItem implements this interface, the annotations can use these constants unqualified.
 * Changing a value changes the column the ORM reads and writes, so rows already stored under the
 * old name would no longer match.
 */
package com.tencent.easyearn.bus.persistence.data;

public interface FanStationItemColumn {

    String COLUMN_STATION_ID = "station_id";

    String COLUMN_TASK_ID = "task_id";

    String COLUMN_ORDER_ID = "order_id";

    String COLUMN_ROUTE_NAME = "route_name";

    String COLUMN_STATION_NAME = "name";

    String COLUMN_TYPE = "type";

    String COLUMN_LAT = "lat";

    String COLUMN_LNG = "lng";

    String COLUMN_ORIGINAL_LAT = "original_lat";

    String COLUMN_ORIGINAL_LNG = "original_lng";

    String COLUMN_COMMENT = "comment";

    String COLUMN_INDEX = "index";

    String COLUMN_COLLECT_STATE = "collect_state";

    String COLUMN_IS_DELETED = "is_deleted";

    String COLUMN_DELETE_REASON = "delete_reason";

    String COLUMN_TICKET_TYPE = "ticket_type";

    String COLUMN_TICKET_FEE = "ticket_fee";

    String COLUMN_STATION_COMMENT_TYPE = "station_comment_type";

    String COLUMN_FIRST_STATION_COMMENT_TYPE = "first_station_comment_type";

    String COLUMN_END_STATION_COMMENT_TYPE = "end_station_comment_type";
}
