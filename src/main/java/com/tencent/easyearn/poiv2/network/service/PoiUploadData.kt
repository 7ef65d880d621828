/*
 * Immutable payload of twenty-one properties: identifiers, device and account strings, integer
 * flags, a track list, a location and three lists typed as Any, so their element shape is left to
 * the caller.
 */
package com.tencent.easyearn.poiv2.network.service

import ralsaRix.reqUserLocation

/**
 * Every property is required and has no default, so each construction must supply all of them.
 */
data class PoiUploadData(
    val task_id: String,
    val order_id: String,
    val app_version: String,
    val svn_version: String,
    val imei: String,
    val model: String,
    val OSType: String,
    val openid: String,
    val phone_number: String,
    val dismiss_reason: String,
    val is_here: Int,
    val comment: String,
    val image_url_prefix: String,
    val track: List<ImgTrackItem>,
    val location: reqUserLocation,
    val report_errors_version2: List<Any>,
    val report_errors_picture: List<Any>,
    val manualPreferEvents: List<Any>,
    val camera_frequency_slow: Int,
    val subType: Int,
    val collect_method: Int
)
