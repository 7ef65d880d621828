/*
 * Column names for entrance and exit records, kept as constants; the first group identifies the
 * record and its line, and the group from IS_CAN_COLLECT tracks collection and audit progress.
 */
package com.tencent.easyearn.indoorlocation.db.entity.column

interface EntranceExitColumn {
    companion object {
        const val BUILD_ID = "entrance_exit_line_buildId"
        const val ID = "entrance_exit_line_id"
        const val NAME = "entrance_exit_lineName"
        const val ORDER_ID = "entrance_exit_line_orderId"
        const val IS_NEW = "entrance_exit_new"

        const val IS_CAN_COLLECT = "entrance_exit_is_can_collect"
        const val COLLECT_STATE = "entrance_exit_collect_state"
        const val AUDIT_STATE = "entrance_exit_audit_state"
        const val COMMENT = "entrance_exit_comment"
        const val ERROR_REASON = "entrance_exit_error_reason"

    }
}
