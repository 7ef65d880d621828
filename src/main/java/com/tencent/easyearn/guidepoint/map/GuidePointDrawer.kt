/*
 * Draws one guide point item onto a TencentMap and remembers every overlay it adds, so clear() can
 * later take them off the map. draw adds a centred target marker at vectorPos, a range circle when
 * poiRange is positive, and for each guide line a polyline through its parsed track plus a marker
 * at the track's end. clear removes them all and empties the lists.
 */
package com.tencent.easyearn.guidepoint.map

import android.graphics.Color
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem
import com.tencent.easyearn.guidepoint.ui.line.LineObject
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.Circle
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polyline

/**
 * 在任务详情地图上画出引导点：点位标记、采集范围（poiRange 米）以及各条引导线路
 * （primaryTrack 为 "经度,纬度;经度,纬度;..."，线路终点处的目标点也会标出）。
 * clear 移除上一次画的全部覆盖物。
 */
class GuidePointDrawer {

    /**
     * Holds both the target marker and the track end markers, which clear removes together.
     */
    private val markers = mutableListOf<Marker>()
    private val lines = mutableListOf<Polyline>()
    /**
     * Holds only the circle added by the most recent draw.
     */
    private var rangeCircle: Circle? = null

    fun draw(map: TencentMap, item: GuidePointDetailItem) {
        val pos = item.vectorPos
        markers.add(
            map.addMarker(
                MarkerOptions(pos)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.gp_ic_target))
                    .anchor(0.5f, 0.5f)
                    .zIndex(3f)
            )
        )
        // A range of zero or less draws no circle.
        if (item.poiRange > 0) {
            rangeCircle = map.addCircle(
                CircleOptions()
                    .center(pos)
                    .radius(item.poiRange.toDouble())
                    .fillColor(RANGE_FILL_COLOR)
                    .strokeColor(RANGE_STROKE_COLOR)
                    .strokeWidth(2f)
            )
        }
        for (vo in item.guideLineVOs) {
            val track = parseTrack(vo.primaryTrack)
            // A track needs at least two valid points to form a line; shorter or unparsable tracks
            // add neither a line nor an end marker.
            if (track.size > 1) {
                lines.add(LineObject.drawLink(map, track, LINE_COLOR))
                markers.add(
                    map.addMarker(
                        MarkerOptions(track.last())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.gp_ic_poi_start))
                            .anchor(0.5f, 0.5f)
                            .zIndex(3f)
                    )
                )
            }
        }
    }

    fun clear() {
        markers.forEach { it.remove() }
        markers.clear()
        lines.forEach { it.remove() }
        lines.clear()
        rangeCircle?.remove()
        rangeCircle = null
    }

    /**
     * Splits the text on ';' into points and each point on ',' as longitude then latitude, then
     * swaps them into LatLng(lat, lng). For example, "116.3,39.9;116.4,40.0" gives (39.9, 116.3)
     * and (40.0, 116.4). Pieces with fewer than two parts or with non-numeric values are skipped
     * silently, so an empty string yields an empty list.
     */
    private fun parseTrack(track: String): List<LatLng> {
        val points = mutableListOf<LatLng>()
        track.split(";").forEach { gps ->
            val data = gps.split(",")
            if (data.size > 1) {
                val lng = data[0].trim().toDoubleOrNull()
                val lat = data[1].trim().toDoubleOrNull()
                if (lng != null && lat != null) {
                    points.add(LatLng(lat, lng))
                }
            }
        }
        return points
    }

    companion object {
        /**
         * The range fill uses the same RGB as the line and stroke but a lower alpha byte, so the
         * map stays visible under the circle.
         */
        private val LINE_COLOR = Color.parseColor("#FF2E7CF6")
        private val RANGE_FILL_COLOR = Color.parseColor("#332E7CF6")
        private val RANGE_STROKE_COLOR = Color.parseColor("#FF2E7CF6")
    }
}
