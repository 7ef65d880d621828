/*
 * Column-name constants for the link item table, matching the names used in LinkItemDao's CREATE
 * TABLE.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

public interface LinkItemColumn {
    String TABLE_NAME = "link_item_table";

    String LINK_ID = "link_id";

    String LINK_STATE = "state";

    String GROUP_ID = "group_id";

    String PKG_ID = "pkg_id";

    String LINK_LEN = "link_len";

    String ORDER_ID = "order_id";

    String SYNC_STATE = "sync_state";
}
