/*
 * Shows the review of one submitted guide-line task. It reads a line audit item and an order id
 * from the launching intent, fills the video players, title, comment, failure reason and error
 * labels from that item, and draws the recorded track with start, end and target markers on the
 * map. The item must be present: onCreate finishes at once without it, before any view or map code
 * reads it. The map is redrawn on every onStart from the same tracker string.
 */
package com.tencent.easyearn.guidepoint.ui.line

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.tencent.easyearn.common.ui.CommonPlayActivity
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.ReportErrorType
import com.tencent.easyearn.guidepoint.bean.GPAuditData
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.android.synthetic.main.gp_line_audit_layout.*

class GPLineAuditActivity : BaseActivity() {

    // Read lazily, so it is first reached in initView, after onCreate has checked that the extra
    // exists; reading it earlier without the extra would throw on the non-null assertion.
    private val lineAuditData: GPAuditData.LineAuditItem by lazy {
        intent.getParcelableExtra(LINE_AUDIT_DATA)!!
    }

    private val orderId: String by lazy {
        // A missing order id becomes an empty string, which is then passed to both video players
        // as their unique id.
        intent.getStringExtra("order_id") ?: ""
    }

    // Holds the parsed track points; cleared at the start of each parse so repeated onStart calls
    // do not pile up duplicates.
    private val gpsList = mutableListOf<LatLng>()

    val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(GPLineModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves before setContentView, so initView and the lazy audit item are never touched
        // without the extra.
        if (!intent.hasExtra(LINE_AUDIT_DATA)) {
            finish()
            return
        }
        setContentView(R.layout.gp_line_audit_layout)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so returning to this screen parses the track
        // and schedules the markers again.
        initData()
    }

    private fun initView() {
        lineMapView.bindActivity(this)
        lineVideo.setType(CollectType.GP_LINE_VIDEO.value)
        pointVideo.setType(CollectType.GP_POINT_VIDEO.value)
        pointVideo.setUniqueId(orderId)
        lineVideo.setUniqueId(orderId)
        lineVideo.setIsVideoNeeded(true)
        pointVideo.setIsVideoNeeded(true)
        lineVideo.setonViewClickCallback(::onVideoClick)
        pointVideo.setonViewClickCallback(::onVideoClick)
        // Needs at least two videos: the first goes to the line player and the last to the point
        // player, so with exactly one video neither player gets a URL.
        if (lineAuditData.videoList != null && lineAuditData.videoList!!.size > 1) {
            lineVideo.setVideo(lineAuditData.videoList!!.first().url)
            pointVideo.setVideo(lineAuditData.videoList!!.last().url)
        }

        returnBtn.setOnClickListener {
            finish()
        }
        titleBar.setTitle(lineAuditData.name)
        commentTv.text = lineAuditData.comment
        if (lineAuditData.audit_reason.isNotEmpty()) {
            failedReasonLayout.visibility = View.VISIBLE
            failReasonTv.text = lineAuditData.audit_reason
        } else {
            failedReasonLayout.visibility = View.GONE
        }
        // Each video updates the error labels of its type, so when several share a type the last
        // one in the list decides what is shown; any type other than the line video is treated as
        // a point video.
        lineAuditData.videoList?.forEach {
            if (it.img_type == CollectType.GP_LINE_VIDEO.value) {
                when (it.error_type) {
                    ReportErrorType.NONE.value -> {
                        lineErrorTitleTv.visibility = View.GONE
                        lineErrorContentTv.visibility = View.GONE
                    }
                    ReportErrorType.LINE_CAN_NOT_COLLECT.value -> {
                        lineErrorTitleTv.visibility = View.VISIBLE
                        lineErrorContentTv.visibility = View.VISIBLE
                        lineErrorContentTv.text = "后续线路无法采集"
                    }
                    ReportErrorType.VEHICLE_LANE_NOT_COLLECT.value -> {
                        lineErrorTitleTv.visibility = View.VISIBLE
                        lineErrorContentTv.visibility = View.VISIBLE
                        lineErrorContentTv.text = "车道无法采集，人行道可采集"
                    }
                    else -> {
                        lineErrorTitleTv.visibility = View.GONE
                        lineErrorContentTv.visibility = View.GONE
                    }
                }
            } else {
                when (it.error_type) {
                    ReportErrorType.NONE.value -> {
                        pointErrorTitleTv.visibility = View.GONE
                        pointErrorContentTv.visibility = View.GONE
                    }
                    ReportErrorType.NO_POI_ADDRESS.value -> {
                        pointErrorTitleTv.visibility = View.VISIBLE
                        pointErrorContentTv.visibility = View.VISIBLE
                        pointErrorContentTv.text = "到达任务地点，但任务地点不存在"
                    }
                    ReportErrorType.CAN_NOT_REACH_POI.value -> {
                        pointErrorTitleTv.visibility = View.VISIBLE
                        pointErrorContentTv.visibility = View.VISIBLE
                        pointErrorContentTv.text = "无法到达任务地点（施工、受阻）"
                    }
                    else -> {
                        pointErrorTitleTv.visibility = View.GONE
                        pointErrorContentTv.visibility = View.GONE
                    }
                }
            }
        }

    }

    // Shared click handler for both players; the clicked player's type picks the title passed to
    // the playback screen.
    fun onVideoClick(videoType: Int, videoPath: String) {
        val title =
            when (videoType) {
                CollectType.GP_LINE_VIDEO.value -> "拍引导线路视频"
                CollectType.GP_POINT_VIDEO.value -> "拍引导点视频"
                else -> "播放视频"
            }
        CommonPlayActivity.launch(this, title, videoPath, true)
    }

    private fun initData() {
        initMapView()
    }

    private fun initMapView() {
        gpsList.clear()
        val tracker = lineAuditData.evaluate_tracker
        if (tracker != null) {
            // Points are "lng,lat" pairs separated by ';'
            tracker.split(";").forEach {
                val list = it.split(",")
                if (list.size > 1)
                    gpsList.add(LatLng(list[1].toDouble(), list[0].toDouble()))
            }
            // Drawing runs 500 ms later on the UI handler; a null tracker skips this block, so the
            // target marker is not drawn either.
            Constants.mUiHandler.postDelayed({
                lineMapView.addTracks(gpsList)
                // Start and end markers need at least one point; with a single point both land on
                // the same spot.
                if (gpsList.isNotEmpty()) {
                    lineMapView.addMarker(gpsList.first().latitude, gpsList.first().longitude, R.drawable.gp_ic_poi_start)
                    lineMapView.addMarker(gpsList.last().latitude, gpsList.last().longitude, R.drawable.gp_ic_line_end)
                }
                lineMapView.addMarker(lineAuditData.poi_lat, lineAuditData.poi_lng, R.drawable.gp_ic_target)
            }, 500)
        }

    }

    companion object {
        const val TAG = "GPLineCollectActivity"

        const val LINE_AUDIT_DATA = "line_audit_data"

        /**
         * Declared here and not referenced anywhere else in this class.
         */
        const val VIDEO_REQUEST_CODE = 1

        @JvmStatic
        fun startGPLineAuditPage(ctx: Context, orderId: String, auditItem: GPAuditData.LineAuditItem) {
            Intent().setClass(ctx, GPLineAuditActivity::class.java).apply {
                putExtra("order_id", orderId)
                putExtra(LINE_AUDIT_DATA, auditItem)
            }.also {
                ctx.startActivity(it)
            }
        }

        @JvmStatic
        fun startAuditPage(ctx: Context) {
            Intent().setClass(ctx, GPLineAuditActivity::class.java).also {
                ctx.startActivity(it)
            }
        }
    }
}
