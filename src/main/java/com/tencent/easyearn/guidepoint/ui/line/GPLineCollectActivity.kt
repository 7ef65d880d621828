/*
 * Drives the screen where a collector records a line video and a point video for one order's guide
 * line, sees the evaluation track on a map and edits a comment. The line record streams in from
 * GuideLineRepository, and every emission replaces lineData and refreshes the video views, map,
 * error labels and confirm button. Typing, capturing and deleting change lineData in memory and
 * then hand it to GPLineModel through onDataChanged. Capture needs a parsed track and the guide
 * point, which a second coroutine loads in parallel. Capture results come back through
 * onActivityResult under VIDEO_REQUEST_CODE.
 */
package com.tencent.easyearn.guidepoint.ui.line

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.camera.activity.CommonVideoPLayActivity
import com.tencent.easyearn.camera.model.VideoBean
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.ReportErrorType
import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity
import com.tencent.easyearn.guidepoint.db.data.GuidePoiEntity
import com.tencent.easyearn.guidepoint.db.data.GuideTrackEntity
import com.tencent.easyearn.guidepoint.db.data.GuideVideoEntity
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePoiRepository
import com.tencent.easyearn.util.delegate.GpsData
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.android.synthetic.main.gp_line_collect_layout.*
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GPLineCollectActivity : BaseActivity() {

    /**
     * Becomes true after the first emission is handled, so initVideoData fills the comment box
     * from the first emission only.
     */
    private var isInited = false

    companion object {
        @JvmStatic
        fun startGPLinePage(ctx: Context, lineName: String, orderId: String, lineId: String, sourceName: String) {
            val intent = Intent()
            intent.setClass(ctx, GPLineCollectActivity::class.java)
            intent.putExtra(LINE_NAME, lineName)
            intent.putExtra(LINE_ID, lineId)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(SOURCE_NAME, sourceName)
            ctx.startActivity(intent)
        }

        const val TAG = "GPLineCollectActivity"
        const val LINE_ID = "line_id"
        const val ORDER_ID = "order_id"
        const val SOURCE_NAME = "source_name"
        const val LINE_NAME = "line_name"

        /**
         * The capture launch in onVideoClick and the branch in onActivityResult both use this
         * request code.
         */
        const val VIDEO_REQUEST_CODE = 1
    }

    private var mDataJob: Job? = null

    private val lineId by lazy {
        intent?.getStringExtra(LINE_ID)!!
    }

    private val orderId by lazy {
        intent?.getStringExtra(ORDER_ID)!!
    }

    private val sourceName by lazy {
        intent?.getStringExtra(SOURCE_NAME)!!
    }

    /**
     * Recomputed from orderId on every read; onVideoChanged resolves stored video file names
     * against this directory.
     */
    private val localPath: String
        get() = GPConstant.getLocalDataDir(orderId)

    private val lineName by lazy {
        intent?.getStringExtra(LINE_NAME)!!
    }

    /**
     * Track points parsed from lineData.evaluateTracker and rebuilt on each emission; while it is
     * empty, capture clicks are ignored.
     */
    private val gpsList = mutableListOf<LatLng>()

    /**
     * Set on the first flow emission or by initLineData; any read before that throws
     * IllegalStateException.
     */
    private var lineData: GuideLineEntity by Delegates.notNull()

    val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(GPLineModel::class.java)
    }

    /**
     * Only the second coroutine in initData sets this; onVideoClick reads it only after checking
     * isGuidePointReady.
     */
    private var guidePoint by Delegates.notNull<GuidePoiEntity>()

    private var isGuidePointReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gp_line_collect_layout)
        initView()
        initData()
    }

    private fun initView() {
        titleBar.setBackClickListener {
            finish()
        }
        titleBar.showAction1(R.drawable.common_ic_help) {
            GPConstant.gotoCollectRulePage(this)
        }
        lineMapView.bindActivity(this)
        lineVideo.setType(CollectType.GP_LINE_VIDEO.value)
        pointVideo.setType(CollectType.GP_POINT_VIDEO.value)
        pointVideo.setUniqueId(orderId)
        lineVideo.setUniqueId(orderId)
        lineVideo.setDataChangeCallback(::onVideoDeleted)
        pointVideo.setDataChangeCallback(::onVideoDeleted)
        lineVideo.setonViewClickCallback(::onVideoClick)
        pointVideo.setonViewClickCallback(::onVideoClick)
        lineVideo.setIsVideoNeeded(true)
        pointVideo.setIsVideoNeeded(true)
        confirmBtn.setOnClickListener {
            finish()
        }
        // Caps the comment at 200 characters.
        commentEdit.filters = arrayOf(InputFilter.LengthFilter(200))
        val editText = commentEdit
        // Text is collected only while the activity is resumed. The trim removes leading and
        // trailing characters up to and including space, so "  abc\n" is stored as "abc", and
        // unchanged text triggers no update.
        lifecycleScope.launchWhenResumed {
            editText.textChangeFlow().collectLatest {
                val tmpComment = it.trim { c -> c <= ' ' }
                if (tmpComment != lineData.comment) {
                    lineData.comment = tmpComment
                    onDataChanged()
                }
            }
        }
        titleBar.setTitle(lineName)
    }

    /**
     * An empty videoPath means the slot has no video yet, so the click starts capture; otherwise
     * it plays the existing file. With no evaluation track, nothing happens.
     */
    private fun onVideoClick(type: Int, videoPath: String) {
        if (lineData.evaluateTracker.isNullOrEmpty()) {
            return
        }
        if (videoPath.isEmpty()) {
            // Capture also waits for at least one parsed track point and for guidePoint, whose
            // posType is read below.
            if (gpsList.isEmpty() || !isGuidePointReady) {
                return
            }
            val tip = if (type == CollectType.GP_POINT_VIDEO.value)
                resources.getString(R.string.gp_point_video_tip) else ""
            // For a point video, the distance check is turned off when the first line video
            // carries the LINE_CAN_NOT_COLLECT error report; with no line video it stays on.
            var activeReport = true
            if (type == CollectType.GP_POINT_VIDEO.value) {
                val list = lineData.videoList.filter {
                    it.imgType == CollectType.GP_LINE_VIDEO.value
                }
                if (list.isNotEmpty()) {
                    activeReport = !(list.first().errorReportType == ReportErrorType.LINE_CAN_NOT_COLLECT.value)
                }
            }
            if (PermissionObject.hasCameraPermissions()) {
                // The capture screen checks the video's distance to the target only while the
                // line itself can still be collected (activeReport).
                GPVideoCollectActivity.launch(
                    activity = this,
                    picDir = localPath,
                    index = type,
                    tipStr = tip,
                    gpsInfo = lineData.evaluateTracker,
                    requestCode = VIDEO_REQUEST_CODE,
                    showPosition = false,
                    poiLat = lineData.poiLat,
                    poiLng = lineData.poiLng,
                    isCheckDistance = activeReport,
                    poiType = guidePoint.posType
                )
            } else {
                // Without camera permission the click only requests it, and the user has to click
                // again.
                PermissionObject.applyCameraPermission(this)
            }
        } else {
            // This local type shadows the parameter and holds the title handed to the player.
            val type: String = when (type) {
                CollectType.GP_LINE_VIDEO.value -> {
                    "拍引导线路视频"
                }
                CollectType.GP_POINT_VIDEO.value -> {
                    "拍引导点视频"
                }
                else -> {
                    "播放视频"
                }
            }
            val parameter = CommonVideoPLayActivity.Parameter(true, false, false, videoPath, type)
            val intent = Intent()
            intent.putExtra("key_parameter", parameter)
            intent.setClass(this, CommonVideoPLayActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initData() {
        // The job is kept so onDestroy can cancel it. A toLong failure on orderId, or any
        // exception thrown while handling an emission, ends up in the catch below and is reported.
        mDataJob = lifecycleScope.launch {
            try {
                GuideLineRepository.getLineFlowData(lineId, orderId.toLong())
                    .catch {
                        it.printStackTrace()
                        initLineData()
                    }.collect {
                        LogUtils.d("thread1", Thread.currentThread().name)
                        LogUtils.d(TAG, JsonUtil.objectToJson(it))
                        // A null emission means no stored line, so an empty entity is created as
                        // well.
                        if (null == it) {
                            initLineData()
                        } else {
                            lineData = it
                        }
                        // lineData has to be assigned before these steps, since each of them reads
                        // it.
                        initVideoData()
                        initMapView()
                        onVideoChanged()
                        refreshBtnStatus()
                        if (!isInited) {
                            isInited = true
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                FeedBack.report(e, Module.GUIDEPOINT, "init line data")
            }
        }
        lifecycleScope.launch {
            try {
                // This runs in parallel with the line flow. Until it completes, guidePoint is
                // unset, and onVideoClick ignores capture clicks.
                guidePoint = GuidePoiRepository.getCollectInfo(orderId.toLong(), sourceName).first()
                isGuidePointReady = true
            } catch (e: Exception) {
                // If the query fails or returns nothing (first() throws on an empty result),
                // guidePoint stays unset and capture stays blocked for this screen.
                e.printStackTrace()
                ToastUtil.toastStr("本地数据查询异常")
                FeedBack.report(e, Module.GUIDEPOINT, "init guide Point data")
            }
        }
    }

    /**
     * Rebuilds gpsList, then after 500 ms on the UI handler draws the track, start and end markers
     * and the target, and frames them. Example: "113.90,22.50;113.95,22.55" yields LatLng(22.50,
     * 113.90) and LatLng(22.55, 113.95). An empty tracker splits into one single-field item, which
     * is skipped, so nothing is drawn.
     */
    private fun initMapView() {
        gpsList.clear()
        LogUtils.d(TAG, JsonUtil.objectToJson(lineData))
        // The tracker is stored as "lng,lat;lng,lat;..."
        lineData.evaluateTracker.split(";").forEachIndexed { index, gps ->
            val data = gps.split(",")
            // Items with fewer than two fields are skipped. A non-numeric field throws
            // NumberFormatException, which reaches the catch in initData.
            if (data.size > 1) {
                gpsList.add(LatLng(data[1].toDouble(), data[0].toDouble()))
            }
        }
        // The delayed block reads gpsList when it runs, so it draws whatever the latest emission
        // left there.
        Constants.mUiHandler.postDelayed({
            if (gpsList.isEmpty()) {
                return@postDelayed
            }
            lineMapView.addTracks(gpsList, 20F, false)
            lineMapView.addMarker(gpsList.first().latitude, gpsList.first().longitude, R.drawable.gp_ic_poi_start)
            lineMapView.addMarker(gpsList.last().latitude, gpsList.last().longitude, R.drawable.gp_ic_line_end)
            lineMapView.addMarker(lineData.poiLat, lineData.poiLng, R.drawable.gp_ic_target)
            val regionLatLng = mutableListOf<LatLng>()
            regionLatLng.addAll(gpsList)
            // The target is added so the framed region covers it even when it lies off the track.
            regionLatLng.add(LatLng(lineData.poiLat, lineData.poiLng))
            lineMapView.showRegion(regionLatLng)
        }, 500)
    }

    /**
     * Points each video view at its stored file, using the view's own directory; when several
     * entries share a type, the last one wins.
     */
    private fun initVideoData() {
        if (lineData.videoList.isNotEmpty()) {
            lineData.videoList.forEach {
                if (it.imgType == CollectType.GP_LINE_VIDEO.value) {
                    val video = lineVideo.getLocalPath() + "/" + it.image
                    LogUtils.d(TAG, "the line video path is: $video")
                    lineVideo.setVideo(video)
                } else if (it.imgType == CollectType.GP_POINT_VIDEO.value) {
                    val video = pointVideo.getLocalPath() + "/" + it.image
                    LogUtils.d(TAG, "the point video path is: $video")
                    pointVideo.setVideo(video)
                }
            }
        }
        // The box is filled only while empty and only before the first emission has been handled,
        // so later emissions never overwrite what the user typed.
        if (commentEdit.text.toString().isEmpty() && !isInited) {
            commentEdit.setText(lineData.comment)
        }
    }

    /**
     * Blank-field fallback, so lineData is set even after a failed or empty query; the toast
     * reports the failed local query.
     */
    private fun initLineData() {
        lineData = GuideLineEntity(orderId, lineId, "", "", "", "", "")
        ToastUtil.toastStr("本地数据查询异常")
    }

    /**
     * The comment, deletion and capture-result paths each call this after changing lineData.
     */
    private fun onDataChanged() {
        viewModel.updateLocalInfoDTO(lineData)
    }

    /**
     * Syncs the error labels and video views with lineData.videoList. A type with no video hides
     * its labels. Otherwise each entry with errorReportType above zero shows them, so the last
     * entry of a type decides visibility. A positive code other than the two handled keeps the
     * previous text.
     */
    private fun onVideoChanged() {
        if (!lineData.videoList.any {
                it.imgType == CollectType.GP_LINE_VIDEO.value
            }) {
            lineErrorTitleTv.visibility = View.GONE
            lineErrorContentTv.visibility = View.GONE
        }

        if (!lineData.videoList.any {
                it.imgType == CollectType.GP_POINT_VIDEO.value
            }) {
            pointErrorTitleTv.visibility = View.GONE
            pointErrorContentTv.visibility = View.GONE
        }
        lineData.videoList.forEach {
            // Inside its own initializer this name still refers to the property, so the path is
            // the order data directory plus the file name. An empty name gives null, and the view
            // keeps its current video.
            val localPath = if (it.image.isNotEmpty()) "$localPath/${it.image}" else null
            when (it.imgType) {
                CollectType.GP_LINE_VIDEO.value -> {
                    if (null != localPath) {
                        lineVideo.setVideo(localPath)
                    }
                    // Captures without error data store -1, which keeps the labels hidden.
                    if (it.errorReportType > 0) {
                        lineErrorTitleTv.visibility = View.VISIBLE
                        lineErrorContentTv.visibility = View.VISIBLE
                        when (it.errorReportType) {
                            ReportErrorType.LINE_CAN_NOT_COLLECT.value -> {
                                lineErrorContentTv.text = "后续线路无法采集"
                            }
                            ReportErrorType.VEHICLE_LANE_NOT_COLLECT.value -> {
                                lineErrorContentTv.text = "车道无法采集，人行道可采集"
                            }
                        }
                    } else {
                        lineErrorTitleTv.visibility = View.GONE
                        lineErrorContentTv.visibility = View.GONE
                    }
                }
                CollectType.GP_POINT_VIDEO.value -> {
                    if (null != localPath) {
                        pointVideo.setVideo(localPath)
                    }
                    if (it.errorReportType > 0) {
                        pointErrorTitleTv.visibility = View.VISIBLE
                        pointErrorContentTv.visibility = View.VISIBLE
                        when (it.errorReportType) {
                            ReportErrorType.NO_POI_ADDRESS.value -> {
                                pointErrorContentTv.text = "到达任务地点，但任务地点不存在"
                            }
                            ReportErrorType.CAN_NOT_REACH_POI.value -> {
                                pointErrorContentTv.text = "无法到达任务地点（施工、受阻）"
                            }
                        }
                    } else {
                        pointErrorTitleTv.visibility = View.GONE
                        pointErrorContentTv.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Checks on the IO dispatcher whether the line counts as collected, then sets the confirm
     * button on Main to match.
     */
    private fun refreshBtnStatus() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val collected = LineObject.checkLineCollected(lineId, orderId.toLong())
                withContext(Dispatchers.Main) {
                    confirmBtn.isEnabled = collected
                }
            }
        }
    }

    /**
     * Removes every entry of the deleted type, whatever hasVideo says (it is only logged), and
     * swaps in a new list instead of changing the old one.
     */
    private fun onVideoDeleted(type: Int, hasVideo: Boolean) {
        LogUtils.d(TAG, "the video type $type is deleted: $hasVideo")
        val list = mutableListOf<GuideVideoEntity>()
        list.addAll(lineData.videoList)
        list.removeAll {
            it.imgType == type
        }
        lineData.videoList = list
        onDataChanged()
        onVideoChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the line flow collection started in initData.
        mDataJob?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are processed, so a cancelled capture leaves lineData untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                VIDEO_REQUEST_CODE -> {
                    // If video_result is missing, this cast throws, so an OK result has to carry
                    // it; after the cast, data is non-null for the reads below.
                    val video = data?.getSerializableExtra("video_result") as VideoBean
                    val errorData = data.getParcelableExtra<ErrorData>("error_data")
                    // Falls back to -1 when the index is missing. That matches neither video type,
                    // so such an entry is stored but shown by no view.
                    val type = data.getIntExtra("collect_view_index", -1)

                    val gpsResult: ArrayList<GpsData>? = data.extras?.getParcelableArrayList("video_gps_result")
                    val gps = arrayListOf<GuideTrackEntity>()
                    // Each GPS sample becomes a track entity, converted field by field.
                    gpsResult?.mapTo(gps) {
                        GuideTrackEntity(it.lat.toDouble(), it.lng.toDouble(), it.provider, it.quality.toDouble(), it.time.toLong())
                    }
                    LogUtils.d(TAG, "type: $type and data is: ${JsonUtil.objectToJson(video)}")
                    LogUtils.d(TAG, "type: $type and gps data is: ${JsonUtil.objectToJson(gpsResult)}")
                    LogUtils.d(TAG, "type: $type and error data is: ${JsonUtil.objectToJson(errorData)}")

                    // The new entry is appended, and existing entries of the same type stay in the
                    // list.
                    val videoList = mutableListOf<GuideVideoEntity>()
                    videoList.addAll(lineData.videoList)
                    // Without error data the entry gets coordinates 0.0, error type -1 and time
                    // -1.
                    val lat = errorData?.lat ?: 0.0
                    val lng = errorData?.lng ?: 0.0
                    // Only the file name is stored; the views rebuild full paths from their
                    // directories.
                    val nameVideo = video.videoUrl?.substringAfterLast("/") ?: ""
                    val startTime = video.localStartTime
                    val endTime = video.localEndTime
                    val errorType = errorData?.errorType ?: -1
                    val serverTime = errorData?.time ?: -1L
                    videoList.add(
                        GuideVideoEntity(
                            imgType = type,
                            lat = lat,
                            lng = lng,
                            image = nameVideo,
                            startTime = startTime,
                            endTime = endTime,
                            errorReportType = errorType,
                            errorReportTime = serverTime,
                            guideTrackerList = gps
                        )
                    )
                    lineData.videoList = videoList
                }
            }
            // Runs for any OK result, whatever the request code, to pass lineData to the model and
            // refresh the views.
            onDataChanged()
            onVideoChanged()
        }
    }
}
