/*
 * Holds one submission as an immutable data class: task and order ids, app and device details, the
 * user's answer, the track points and location, and untyped error and event lists.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import ralsaRix.reqUserLocation

data class PoiParsedData(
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
    val comment: String,
    val image_url_prefix: String,
    val track: List<PoiParsedTrace>,//数组
    val location: reqUserLocation,
    val report_errors_version2: List<Any>,//数组
    val report_errors_picture: List<Any>,//数组
    val manualPreferEvents: List<Any>,//数组

    val camera_frequency_slow: Int,
    val subType: Int,
) {
}
