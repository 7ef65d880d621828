/*
 * Bundles a task and order id with app, device and user details, a reqUserLocation and a list of
 * PoiTrackData into one immutable value, with generated equality, copy and toString.
 */
package com.tencent.easyearn.poiv2.ui.audit

import ralsaRix.reqUserLocation

/**
 * Only dismiss_reason is nullable; the three List<Any> fields accept elements of any type.
 */
data class PoiTraceData(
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
        val track: List<PoiTrackData>,
        val location: reqUserLocation,
        val report_errors_version2: List<Any>,
        val report_errors_picture: List<Any>,
        val manualPreferEvents: List<Any>,
        val camera_frequency_slow: Int,
        val subType: Int
)
