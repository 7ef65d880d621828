/*
 * Defines the ORMLite-mapped row for a stored feedback report in table feedback_report_msg. Every
 * column is a string except id, which ORMLite generates on insert, so new instances start with id
 * 0.
 */
package com.tencent.easyearn.util.feedback

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "feedback_report_msg")
data class ReportMsg(

  @DatabaseField var time: String = "",
  @DatabaseField var uin: String = "",
  @DatabaseField var comment: String = "",
  @DatabaseField var appVersion: String? = "",
  @DatabaseField var appVersionCode: String? = "",
  @DatabaseField var apiVersion: String? = "",
  @DatabaseField var environment: String? = "",
  @DatabaseField var deviceType: String? = "",
  @DatabaseField var deviceId: String? = "",
  @DatabaseField var msgType: String? = "",
  @DatabaseField var module: String? = "",
  @DatabaseField var  interfaceName: String? = null,
  @DatabaseField var picUrlList: String? = null,
  @DatabaseField(generatedId = true) var id: Int = 0) {

  companion object {
    /**
     * Pattern the time field is formatted with.
     */
    const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
  }

}
