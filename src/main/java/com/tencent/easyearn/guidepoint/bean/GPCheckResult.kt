/*
 * Holds a check result as immutable values: an overall result code, reason and description, plus
 * per-POI and per-line statuses, each with a reason and sample source.
 */
package com.tencent.easyearn.guidepoint.bean

data class GPCheckResult(
    val check_result: Int,
    val reason: String,
    val desc: String,
    val poi_list: List<PoiItem>,
    val line_list: List<LineItem>
) {
    data class PoiItem(
        val poi_id: String,
        val status: Int,
        val reason: String,
        val sample_source: String
    )

    data class LineItem(
        val line_id: String,
        val status: Int,
        val reason: String,
        val sample_source: String
    )
}
