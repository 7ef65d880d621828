/*
 * Shows a track handed over through TrackerHolder on a map. The companion launch helpers store the
 * points, and optionally error segments, in TrackerHolder before starting the activity, and
 * onCreate reads them back and draws them. A one-point track becomes a single marker, a type 1
 * track becomes a polyline with start and end markers, and any other track becomes a set of
 * markers; each error segment is then drawn as a polyline in the error color. Drawn markers and
 * the last polyline are kept in fields so onDestroy can remove them, and the title bar action
 * saves a snapshot of the map to the gallery.
 */
package com.tencent.routebase.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.MediaDownloadManager
import com.tencent.easyearn.common.util.ScreenUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.routebase.R
import com.tencent.routebase.utils.MapUtil
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import kotlinx.android.synthetic.main.activity_tracker_render.*

class TrackerRenderActivity : BaseActivity() {
    // Every marker added by the draw methods; clear() removes them all together.
    private val markers = mutableListOf<Marker>()
    // Most recent polyline drawn by drawLine or drawErrorLine; clear() removes it.
    private var line: Polyline? = null
    companion object {
        /**
         * Colors are Long literals turned into Int where used: toInt() keeps the low 32 bits, so
         * the leading ff becomes the alpha byte of an ARGB int.
         */
        const val LINE_COLOR = 0xff4672eeL
        const val LINE_COLOR_ERROR = 0xffff4433L

        @JvmStatic
        fun launch(context: Context, type: Int, list: List<LatLng>) {
            // The points travel through TrackerHolder rather than the Intent, so they must be
            // stored before startActivity for onCreate to find them.
            TrackerHolder.setTrackList(type, list)
            context.startActivity(Intent(context, TrackerRenderActivity::class.java))
        }

        @JvmStatic
        fun launchCheckedTrack(context: Context, type: Int, list: List<LatLng>, errorList: List<List<LatLng>>) {
            TrackerHolder.setTrackList(type, list)
            // Same as launch, plus error segments, each a list of points drawn later as its own
            // polyline.
            TrackerHolder.setErrorTrackList(type, errorList)
            context.startActivity(Intent(context, TrackerRenderActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracker_render)
        title_bar.setTitle("轨迹展示")
        title_bar.setBackClickListener {
            finish()
        }

        title_bar.showTextAction1("下载") {
            // snapshot hands an ARGB_8888 bitmap of the current map to the callback, which passes
            // it to saveBitmapToDCIM.
            mapview.map.snapshot({
                saveBitmapToDCIM(it)
            }, Bitmap.Config.ARGB_8888)
        }

        mapview.map.uiSettings.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = false
            setLogoSize(-3)
            setLogoPosition(0)
            // Both margins are given in dp and turned into pixels with ScreenUtil.dip2px, 17dp and
            // 50dp.
            setScaleViewPositionWithMargin(1, 0,
                    this.let { ScreenUtil.dip2px(this@TrackerRenderActivity, 17f) }, 0, this.let { ScreenUtil.dip2px(this@TrackerRenderActivity, 50f) })
        }

        // List and type are read before any draw call, because each draw helper calls
        // TrackerHolder.clear() when it is done.
        val list = TrackerHolder.getTrackList()
        val type = TrackerHolder.getTrackType()

        if (list != null) {
            // An empty track returns here, before the error segments below are read.
            if (list.isEmpty()) {
                return
            } else if (list.size == 1) {
                // A one-point track gets a POI marker, and the camera centers on that point.
                drawSingleMarker(list[0])
                mapview.map.animateCamera(CameraUpdateFactory.newLatLng(list[0]))
            } else if (type == 1) {
                // 类型1的轨迹按连线绘制，其余类型按点绘制
                drawLine(list, list[0], list[list.size-1])
                // Moves the camera through MapUtil.moveCameraWithEdge so the whole track is
                // framed.
                MapUtil.moveCameraWithEdge(mapview.map, list, 1, 1, 3, 1)
            } else {
                drawMultiMarker(list)
                mapview.map.animateCamera(CameraUpdateFactory.newLatLng(list[0]))
            }
        }

        val errorList = TrackerHolder.getErrorTrackList()
        // Each error segment is drawn from its first point to its last in the error color;
        // drawErrorLine adds no markers.
        errorList?.forEach { list ->
            drawErrorLine(list, list[0], list[list.size - 1], LINE_COLOR_ERROR.toInt())
        }
    }

    // MapView needs the activity lifecycle forwarded to it, so each override calls the matching
    // mapview method after super.
    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapview.onStart()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapview.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() runs before mapview.onDestroy(), so the markers and the polyline are removed
        // while the map still exists, and TrackerHolder is emptied for the next launch.
        clear()
        mapview.onDestroy()
    }

    // Links of at most two points go to drawBrokenLink with width 5, and longer ones go to
    // drawLink with width 8: a 2-point list gives a broken link, a 3-point list a solid one. Start
    // and end markers are added either way, even when link is null.
    private fun drawLine(link: List<LatLng>?, start: LatLng, end: LatLng, color: Int = LINE_COLOR.toInt()) {
        link?.let {
            line = if (it.size <= 2) {
                TrackUtil.drawBrokenLink(mapview.map, it, color, 5)
            } else {
                TrackUtil.drawLink(mapview.map, it, color, 8)
            }
        }
        markers.add(TrackUtil.drawMarker(mapview.map, start, TrackUtil.TYPE_LINE_START))
        markers.add(TrackUtil.drawMarker(mapview.map, end, TrackUtil.TYPE_LINE_END))
        TrackerHolder.clear()
    }

    // Draws like drawLine but adds no start or end markers, then clears only the error track in
    // TrackerHolder. Each call replaces line, so the field keeps only the last segment drawn.
    private fun drawErrorLine(link: List<LatLng>?, start: LatLng, end: LatLng, color: Int = LINE_COLOR.toInt()) {
        link?.let {
            line = if (it.size <= 2) {
                TrackUtil.drawBrokenLink(mapview.map, it, color, 5)
            } else {
                TrackUtil.drawLink(mapview.map, it, color, 8)
            }
        }
        TrackerHolder.clearErrorTrack()
    }

    private fun drawSingleMarker(marker: LatLng) {
        markers.add(TrackUtil.drawMarker(mapview.map, marker, TrackUtil.TYPE_POI))
        TrackerHolder.clear()
    }

    private fun drawMultiMarker(link: List<LatLng>?) {
        // drawMarks returns the markers it added; they are kept so clear() can remove them.
        markers.addAll(TrackUtil.drawMarks(mapview.map, link))
        TrackerHolder.clear()
    }

    private fun clear() {
        line?.remove()
        markers.forEach {
            it.remove()
        }
        TrackerHolder.clear()
    }

    private fun saveBitmapToDCIM(bitmap: Bitmap) {
        MediaDownloadManager.getInstance().saveBitmapToGallery(this, bitmap)
    }
}
