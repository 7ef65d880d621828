/*
 * Shared styling values for vector drawing: ARGB fill and border colors for polygons, polylines
 * and records, plus float widths for polylines and their borders.
 */
package com.tencent.easyearn.districtsdkV2.util

object VectorConstants {
    const val POLYGON_COLOR = 0x19FF8400
    const val POLYGON_STROKE_COLOR = 0xffffff
    const val POLYLINE_WIDTH = 12f
    const val POLYLINE_COLOR = 0xFFFF8400.toInt()
    const val POLYLINE_BORDER_WIDTH = 3f
    const val POLYLINE_BORDER_COLOR = 0xFFE66300.toInt()
    const val RECORD_COLOR = 0xFFFFC280.toInt()
    const val RECORD_BORDER_COLOR = 0xFFF2AE79.toInt()
}
