/*
 * Immutable value with a group, id, tag and priority, plus a PoiTrackLineInfo that may be null.
 */
package com.tencent.easyearn.poiv2.ui.audit

data class PoiTrackAddInfo(
        val group: Int,
        val info_id: String,
        val tag: String,
        val priority: Int,
        val lineInfo: PoiTrackLineInfo?
)
