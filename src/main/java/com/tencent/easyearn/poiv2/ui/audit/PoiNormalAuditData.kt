/*
 * Holds one immutable set of POI audit fields as a Kotlin data class, so equals, hashCode, copy
 * and toString are generated from every constructor property.
 */
package com.tencent.easyearn.poiv2.ui.audit

import ralsaRix.reqUserLocation

/**
 * Every property must be passed: extra_info may be null but has no default, and mediaData groups
 * PoiNormalTrackData lists under Int keys.
 */
data class PoiNormalAuditData (
        val addtype: Int,
        val comments: String,
        val zb_name: String,
        val check_phone_content: String,
        val zb_address: String,
        val wify_info: String,
        val version: String,
        val is_check_phone: Int,
        val url_prefix: String,
        val extra_info: Any?,
        val imei: String,
        val indoor: Int,
        val location: reqUserLocation,
        val taskid: String,
        val zb_phone: String,
        val mediaData: Map<Int, ArrayList<PoiNormalTrackData>>,
        val camera_info: String
)
