/*
 * Maps one subway line record onto the ORMLite table subway_line_table, giving every field an
 * explicit column name that matches a constant in SubwayLineColumn, so queries built from those
 * constants reach these fields. Every property is a var with a default, so the data class gets a
 * no-argument constructor, which ORMLite needs to build instances from rows.
 */
package com.tencent.easyearn.indoorlocation.db.entity

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The id is a primary key set by the caller rather than generated, so two entities with the same
 * id refer to the same row. A new entity has collectState -1, auditState 0 and isCanCollect false
 * until they are set.
 */
@DatabaseTable(tableName = "subway_line_table")
data class SubwayLineEntity(@DatabaseField(id = true, columnName = "subway_line_id")
                            var id: String = "",
                            @DatabaseField(columnName = "subway_line_orderId")
                            var orderId: Long = 0,
                            @DatabaseField(columnName = "subway_line_buildId")
                            var buildId: String = "",
                            @DatabaseField(columnName = "subway_line_lineName")
                            var lineName: String = "",
                            @DatabaseField(columnName = "subway_line_startName")
                            var startStationName: String = "",
                            @DatabaseField(columnName = "subway_line_endName")
                            var endStationName: String = "",
                            @DatabaseField(columnName = "subway_line_comment")
                            var comment: String = "",
                            @DatabaseField(columnName = "subway_line_collect_state")
                            var collectState: Int = -1,
                            @DatabaseField(columnName = "subway_line_audit_state")
                            var auditState: Int = 0,
                            @DatabaseField(columnName = "subway_line_error_reason")
                            var errorReason: String = "",
                            @DatabaseField(columnName = "subway_line_is_can_collect")
                            var isCanCollect: Boolean = false)
