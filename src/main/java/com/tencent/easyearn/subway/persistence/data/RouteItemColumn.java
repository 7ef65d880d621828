/*
 * Lists four column names for route rows: an id, the order, the route id and the route name.
 */
package com.tencent.easyearn.subway.persistence.data;

public interface RouteItemColumn {
    public static final String COLUMN_G_ID = "g_id";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_ROUTE_ID = "route_id";
    public static final String COLUMN_ROUTE_NAME = "route_name";
}
