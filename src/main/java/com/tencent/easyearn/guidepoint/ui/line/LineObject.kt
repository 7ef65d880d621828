/*
 * Holds two helpers for guide-line screens: a suspend check that loads a line's stored data and
 * tells whether both video kinds are present, and a drawing helper that adds a styled polyline to
 * a map. The check never throws, and any failure ends as false.
 */
package com.tencent.easyearn.guidepoint.ui.line

import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository
import com.tencent.easyearn.util.DensityUtil
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions

object LineObject {

    /** A line counts as collected only when it has both a line video and a point video. */
    suspend fun checkLineCollected(
        lineId: String,
        orderId: Long
    ) = try {
        val lineData = GuideLineRepository.getLineData(lineId, orderId)
        // A missing record counts as not collected, with no error raised.
        if (lineData == null) {
            false
        } else {
            lineData.videoList.any { it.imgType == CollectType.GP_LINE_VIDEO.value }
                    && lineData.videoList.any { it.imgType == CollectType.GP_POINT_VIDEO.value }
        }
    } catch (e: Exception) {
        // Errors are printed and reported, then turned into false, so callers cannot tell a failed
        // lookup from an uncollected line.
        e.printStackTrace()
        FeedBack.report(e, Module.GUIDEPOINT, "checkLineCollected")
        false
    }

    /**
     * Returns the added Polyline handle. The width is 4 dp converted to pixels by DensityUtil, and
     * the line is drawn at z-index 2.
     */
    @JvmStatic
    fun drawLink(map: TencentMap, link: List<LatLng>, color: Int): Polyline = map.addPolyline(
        PolylineOptions()
            .addAll(link)
            .color(color)
            .width(DensityUtil.dip2px(4f))
            .lineCap(true)
            .zIndex(2)
            .visible(true)
    )

}
