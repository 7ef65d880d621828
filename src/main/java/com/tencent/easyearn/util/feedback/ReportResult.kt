/*
 * Holds a report result as a message with a numeric code.
 */
package com.tencent.easyearn.util.feedback

data class ReportResult(
    val msg: String,
    val code: Int)
