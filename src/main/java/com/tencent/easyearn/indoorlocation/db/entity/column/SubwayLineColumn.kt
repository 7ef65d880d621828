/*
 * Column names for subway lines; each value equals a columnName in SubwayLineEntity, so queries
 * written with these constants reach that entity's fields, and changing one value means changing
 * both places.
 */
package com.tencent.easyearn.indoorlocation.db.entity.column

interface SubwayLineColumn {
    companion object {
        const val ID = "subway_line_id"
        const val ORDER_ID = "subway_line_orderId"
        const val BUILD_ID = "subway_line_buildId"
        const val LINE_NAME = "subway_line_lineName"
        const val START_NAME = "subway_line_startName"
        const val END_NAME = "subway_line_endName"
        const val COMMENT = "subway_line_comment"
        const val COLLECT_STATE = "subway_line_collect_state"
        const val AUDIT_STATE = "subway_line_audit_state"
        const val ERROR_REASON = "subway_line_error_reason"
        const val IS_CAN_COLLECT = "subway_line_is_can_collect"
    }
}
