/*
 * String constants name the table and the fourteen columns behind ErrorLinkItem, which implements
 * this interface and so sees them as its own constants. The values match the column names written
 * into the DAO's CREATE TABLE statement.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

public interface ErrorLinkItemColumn {

    String TABLE_NAME = "error_link_table";
    String ORDER_ID = "order_id"; //订单id
    String GROUP_ID = "group_id";
    String LINK_ID = "link_id"; //linkid
    String SET_ID = "set_id"; //setid
    String LINK_START_LAT = "link_start_lat"; //link起点
    String LINK_START_LNG = "link_start_lng"; //link起点
    String LINK_END_LAT = "link_end_lat"; //link终点
    String LINK_END_LNG = "link_end_lng"; //link终点
    String ERROR_LAT = "error_lat"; //误报点
    String ERROR_LNG = "error_lng"; //误报点
    String HINT_LAT = "hint_lat"; //提示点
    String HINT_LNG = "hint_lng"; //提示点
    String IS_MATCH_LINK = "is_match_link"; //误报时匹配的link是否是当前link
    String SHOW_HINT = "show_hint"; //是否显示提示框
}
