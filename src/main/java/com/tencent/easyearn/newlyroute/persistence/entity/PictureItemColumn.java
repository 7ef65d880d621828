/*
 * String constants naming the picture table and its columns, the same names PictureItemDao uses in
 * its schema.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

public interface PictureItemColumn {
    String TABLE_NAME = "picture_item_table";

    String ORDER_ID = "order_id";
    String GROUP_ID = "group_id";

    String SET_ID = "set_id";
    String LOCAL_URL = "local_url";
    String DESCRIPTION = "description";
    String DELTA_ANGLE = "delta_angle";

    String TIMESTAMP = "time_stamp";
    String LAT = "lat";
    String LNG = "lng";
}
