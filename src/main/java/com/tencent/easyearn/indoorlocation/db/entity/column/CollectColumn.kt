/*
 * Holds the column names for collect records as compile-time constants, so queries can share one
 * spelling of each name. The interface has no members of its own: the names live in its companion
 * object and are read as CollectColumn.NAME.
 */
package com.tencent.easyearn.indoorlocation.db.entity.column

interface CollectColumn {
    companion object {
        const val ID = "collect_id"
        const val TASK_ID = "collect_taskId"
        const val BUILD_TASK_ID = "collect_build_taskId"
        const val ORDER_ID = "collect_orderId"
        const val IS_CAN_COLLECT = "collect_is_can_collect"
        const val BUILD_TYPE = "collect_buildType"
        const val BUILD_ID = "collect_buildId"
        const val IS_TRANSFER = "collect_isTransfer"
        const val SUB_TYPE = "collect_subType"
        const val ADCODE = "collect_adcode"
        const val NAME = "collect_name"
        const val LAT = "collect_lat"
        const val LNG = "collect_lng"
        const val ADDRESS = "collect_address"
        const val FLOOR = "collect_floor"
        const val PRIORITY = "collect_priority"
        const val CITY = "collect_city"
        const val SOURCE_TYPE = "collect_sourceType"
        const val LINENAMES = "collect_linenames"

        /**
         * From here on the names drop the collect_ prefix used above, so they do not follow the
         * pattern of the first group.
         */
        const val COLLECT_STATE = "collect_state"
        const val BASIC_COLLECT_STATE = "basic_collect_state"
        const val ERROR_COLLECT_STATE = "error_collect_state"
        const val TRANSFER_COLLECT_STATE = "transfer_collect_state"
        const val HALL_COLLECT_STATE = "hall_collect_state"

        /**
         * Audit states exist only for basic, transfer and hall, while error has a collect state
         * and a comment but no audit state.
         */
        const val BASIC_AUDIT_STATE = "basic_audit_state"
        const val TRANSFER_AUDIT_STATE = "transfer_audit_state"
        const val HALL_AUDIT_STATE = "hall_audit_state"

        const val BASIC_COMMENT = "basic_comment"
        const val ERR_COMMENT = "err_comment"
        const val TRANSFER_COMMENT = "transfer_comment"
        const val HALL_COMMENT = "hall_comment"

        /**
         * For basic data the reason column is station_error_reason, not a basic_ name, and
         * AUDIT_REASON stands apart from the three per-part reasons.
         */
        const val AUDIT_REASON = "audit_reason"
        const val STATION_ERROR_REASON = "station_error_reason"
        const val TRANSFER_ERROR_REASON = "transfer_error_reason"
        const val HALL_ERROR_REASON = "hall_error_reason"

    }
}
