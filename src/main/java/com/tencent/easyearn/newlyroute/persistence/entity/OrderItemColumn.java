/*
 * Names the table and its sixteen columns as string constants; the values match the table name and
 * column names OrderItemDao uses in its SQL, and OrderItem implements this interface so the
 * constants are in scope there.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

/**
 * 订单表字段
 */
public interface OrderItemColumn {
    String TABLE_NAME = "order_info_table";

    String PACKAGE_ID = "package_id";

    String ORDER_ID = "order_id";

    String NAME = "name";

    String PRICE = "price";

    String LENGTH = "length";

    String DEADLINE = "deadline";

    String TYPE = "type";

    String EXCLUSIVE = "exclusive";

    String LOCK = "lock";

    String ACCEPT = "accept";

    String STATE = "state";

    String FILE_NAME = "file_name";

    String SUBMIT_RATE = "submit_rate";

    String RECORD_STATE = "record_state";

    String OPENID = "openid";

    String ORDER_STATE = "order_state";
}
