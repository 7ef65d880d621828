/*
 * Maps one row of entrance_exit_table to an object through ORMLite annotations, one column per
 * property.
 */
package com.tencent.easyearn.indoorlocation.db.entity

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which ORMLite can
 * use to build an instance before filling in each column's value; id is the primary key, so two
 * rows cannot share one.
 */
@DatabaseTable(tableName = "entrance_exit_table")
data class EntranceExitEntity(
  @DatabaseField(columnName = "entrance_exit_line_id", id = true)
  var id: String = "",

  @DatabaseField(columnName = "entrance_exit_line_orderId")
  var orderId: Long = 0,

  @DatabaseField(columnName = "entrance_exit_line_buildId")
  var buildId: String = "",

  @DatabaseField(columnName = "entrance_exit_lineName")
  var name: String = "",

  @DatabaseField(columnName = "entrance_exit_comment")
  var comment: String = "",

  @DatabaseField(columnName = "entrance_exit_new")
  var isNew: Boolean = false,  // 是否是新采集的

  @DatabaseField(columnName = "entrance_exit_is_can_collect")
  var isCanCollect: Boolean = false, // 是否允许采集

  @DatabaseField(columnName = "entrance_exit_collect_state")
  var collectState: Int = -1, // 采集状态

  @DatabaseField(columnName = "entrance_exit_audit_state")
  var auditState: Int = 0,// 审核状态

  @DatabaseField(columnName = "entrance_exit_error_reason")
  var errorReason: String = "" // 错误原因

)
