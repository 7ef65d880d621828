/*
 * Carries one POI audit submission: task, order and device identifiers, an on-site flag with
 * optional dismissal reason, a comment, and track media grouped by integer key.
 */
package com.tencent.easyearn.poiv2.ui.audit

data class PoiAuditData(
    val task_id: String,
    val order_id: String,
    val app_version: String,
    val svn_version: String,
    val imei: String,
    val model: String,
    val OSType: String,
    val openid: String,
    val phone_number: String,
    val is_here: Int,
    val dismiss_reason: String?,
    val comment: String,
    val image_url_prefix: String,
    val mediaData: Map<Int, ArrayList<PoiTrackData>>,
    val subType: Int
)
