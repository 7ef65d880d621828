/*
 * Column-name constants for the line item table.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

public interface LineItemColumn {
    String TABLE_NAME = "line_item_table";
    String PACKAGE_ID = "package_id";
    String ORDER_ID = "order_id";

    String LINK_ID = "link_id";

    String STATE = "state";

    String PROGRESS = "progress";
}
