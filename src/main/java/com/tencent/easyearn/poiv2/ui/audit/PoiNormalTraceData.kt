/*
 * Carries the same fields as PoiNormalAuditData, except that media is one flat pictures list
 * rather than a map keyed by Int.
 */
package com.tencent.easyearn.poiv2.ui.audit

import ralsaRix.reqUserLocation

/**
 * extra_info is the only property with a default (null); because it sits mid-list, leaving it out
 * means the later arguments must be passed by name.
 */
data class PoiNormalTraceData (
        val addtype: Int,
        val comments: String,
        val zb_name: String,
        val check_phone_content: String,
        val zb_address: String,
        val wify_info: String,
        val version: String,
        val pictures: List<PoiNormalTrackData>,
        val is_check_phone: Int,
        val url_prefix: String,
        val extra_info: Any? = null,
        val imei: String,
        val indoor: Int,
        val location: reqUserLocation,
        val taskid: String,
        val zb_phone: String,
        val camera_info: String
)
