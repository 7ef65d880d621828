/*
 * Maps one row of the ORMLite table "subway_collect", holding a station's identifiers, location,
 * descriptive text, comments and a set of integer state fields. ORMLite fills each property from
 * the column named in its annotation, and the generated collect_id key is assigned by the database
 * on insert. The overall collectState defaults to 0, while the per-part collect and audit states
 * default to -1, so a newly built entity starts with none of those parts set. The two helper
 * methods read only collectState and errorCollectState and ignore the per-part states.
 */
package com.tencent.easyearn.indoorlocation.db.entity

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Station data-collection entity
 */
@DatabaseTable(tableName = "subway_collect")
data class CollectEntity(
    @DatabaseField(generatedId = true, columnName = "collect_id")
    var id: Long = 0,
    @DatabaseField(columnName = "collect_taskId")
    var taskId: String? = null,
    @DatabaseField(columnName = "collect_orderId")
    var orderId: Long = 0,
    @DatabaseField(columnName = "collect_build_taskId")
    var buildTaskId: String = "",
    @DatabaseField(columnName = "collect_buildId")
    var buildId: String = "",
    @DatabaseField(columnName = "collect_buildType")
    var buildType: Int = 0,
    @DatabaseField(columnName = "collect_city")
    var city: String = "",
    @DatabaseField(columnName = "collect_lng")
    var longitude: Double = 0.0,
    @DatabaseField(columnName = "collect_lat")
    var latitude: Double = 0.0,
    @DatabaseField(columnName = "collect_name")
    var name: String = "",
    @DatabaseField(columnName = "collect_address")
    var address: String = "",
    @DatabaseField(columnName = "collect_floor")
    var floors: String = "",
    @DatabaseField(columnName = "collect_linenames")
    var lineNames: String = "",
    @DatabaseField(columnName = "collect_adcode")
    var adcode: Int = 0,
    @DatabaseField(columnName = "collect_priority")
    var priority: Int = 0,
    @DatabaseField(columnName = "collect_sourceType")
    var sourceType: Int = 0,
    @DatabaseField(columnName = "collect_subType")
    var subType: Int = 0,
    @DatabaseField(columnName = "collect_isTransfer")
    var isTransfer: Boolean = false,
    @DatabaseField(columnName = "err_comment")
    var errComment: String = "",
    @DatabaseField(columnName = "basic_comment")
    var basicComment: String = "",
    @DatabaseField(columnName = "hall_comment")
    var hallComment: String = "",
    @DatabaseField(columnName = "transfer_comment")
    var transferComment: String = "",
    @DatabaseField(columnName = "collect_is_can_collect")
    var isCanCollect: Boolean = false,
    @DatabaseField(columnName = "collect_state")
    var collectState: Int = 0,
    @DatabaseField(columnName = "error_collect_state")
    var errorCollectState: Int = -1,
    @DatabaseField(columnName = "basic_collect_state")
    var basicCollectState: Int = -1,
    @DatabaseField(columnName = "hall_collect_state")
    var hallCollectState: Int = -1,
    @DatabaseField(columnName = "transfer_collect_state")
    var transferCollectState: Int = -1,
    @DatabaseField(columnName = "basic_audit_state")
    var basicAuditState: Int = -1,
    @DatabaseField(columnName = "hall_audit_state")
    var hallAuditState: Int = -1,
    @DatabaseField(columnName = "transfer_audit_state")
    var transferAuditState: Int = -1,
    @DatabaseField(columnName = "station_error_reason")
    var stationErrorReason: String = "",
    @DatabaseField(columnName = "hall_error_reason")
    var hallErrorReason: String = "",
    @DatabaseField(columnName = "transfer_error_reason")
    var transferErrorReason: String = "",
    @DatabaseField(columnName = "audit_reason")
    var auditReason: String = ""
) {
    /**
     * Indicate if no collect is done
     */
    fun isCollectInit(): Boolean {
        // This is true only when collectState is exactly 0, which is also its default, so a new
        // entity counts as not yet collected. The error state is not checked here, so an entity
        // with collectState 0 and errorCollectState 2 also returns true from isCollectComplete.
        return this.collectState == 0
    }

    /**
     * Indicate if station is collected
     */
    fun isCollectComplete(): Boolean {
        // This is true if either collectState or errorCollectState equals 2. For example,
        // collectState 1 with errorCollectState 2 gives true. With the defaults of 0 and -1, a new
        // entity gives false.
        return this.collectState == 2 ||
                this.errorCollectState == 2
    }
}
