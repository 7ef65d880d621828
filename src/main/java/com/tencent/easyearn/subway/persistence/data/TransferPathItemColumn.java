/*
 * Lists the column names of the TransferPathItem table, used unqualified in that class's
 * annotations.
 */
package com.tencent.easyearn.subway.persistence.data;

public interface TransferPathItemColumn {
    String COLUMN_TRANSFER_ID = "tid";

    String COLUMN_GENERATE_ID = "generated_id";
    String COLUMN_ORDER_ID = "order_id";
    String COLUMN_TASK_ID = "task_id";

    String COLUMN_FROM_ID = "from_id";
    String COLUMN_FROM_NAME = "from_name";
    String COLUMN_TO_ID = "to_id";
    String COLUMN_TO_NAME = "to_name";

    String COLUMN_COLLECT_STATE = "collect_state";
}
