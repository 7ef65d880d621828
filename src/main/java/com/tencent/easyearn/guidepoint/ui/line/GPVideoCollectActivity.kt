/*
 * Records either a navigation-line video or a guide-point video on top of
 * TrackVideoRecordActivity, reading a GPS track string, a target coordinate, a POI type and a
 * distance-check flag from the intent. onCreate parses the track into gpsList and draws it, or the
 * end and target markers, on the map. onVideoPre and onVideoEnd then allow recording to start or
 * end only when the current location is within DISTANCE_THRESHOLD of the track start, the track
 * end or the target. The report icon opens a dialog through the suspend helpers below, and the
 * chosen reason is kept in mErrorData, which can end recording, relax the end check and is added
 * to the outgoing bundle.
 */
package com.tencent.easyearn.guidepoint.ui.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.camera.activity.CommonVideoPLayActivity
import com.tencent.easyearn.camera.activity.TrackVideoRecordActivity
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.AppInfoUtil
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.OnAntiFastClickListener
import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.ReportErrorType
import com.tencent.easyearn.guidepoint.db.data.PoiType
import com.tencent.easyearn.util.DensityUtil
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.guidepoint.ui.line.dialog.LineErrorReportDialog
import com.tencent.easyearn.guidepoint.ui.line.dialog.PointErrorReportDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 *  导航线采集视频页面
 *
 */
class GPVideoCollectActivity : TrackVideoRecordActivity() {

    private val gpsInfo: String? by lazy { intent.getStringExtra(GPS_INFO) }
    /**
     * Defaults to 0.0 when the extra is missing, which onVideoEnd treats as having no usable
     * target in street-side mode.
     */
    private val targetLat: Double by lazy { intent.getDoubleExtra(POI_LAT, 0.0) }
    private val targetLng: Double by lazy { intent.getDoubleExtra(POI_LNG, 0.0) }
    private val poiType: Int by lazy { intent.getIntExtra(POI_TYPE, 0) } // 地标类型
    /**
     * Defaults to true, so both distance checks apply unless the caller passes false.
     */
    private val isCheckDis: Boolean by lazy { intent.getBooleanExtra(IS_CHECK_DISTANCE, true) } // true:校验开始和结束点位距离 false:不校验

    /**
     * Filled once in initMapData in record order, so first() is the start and last() the end; if
     * it is empty, first() and last() throw NoSuchElementException.
     */
    private val gpsList = mutableListOf<LatLng>()
    /**
     * Stays null until a report dialog returns; it is shared by both dialog flows, onVideoEnd and
     * beforeDataSend.
     */
    private var mErrorData: ErrorData? = null // 采集遇到异常的

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mCollectViewIndex is checked on each click, so point mode opens the point dialog and
        // every other mode opens the line dialog.
        setRightIcon(R.drawable.cm_ic_report_error, object : OnAntiFastClickListener() {
            override fun onAntiFastClick(v: View) {
                if (mCollectViewIndex == CollectType.GP_POINT_VIDEO.value) {
                    showPointErrorReportDialog()
                } else {
                    showLineErrorReportDialog()
                }
            }
        })
        // Must run before the recording hooks, because they read gpsList.
        initMapData()
        if (!PermissionObject.hasRecordAudioPermissions()) {
            PermissionObject.applyRecordVideoPermission(this)
        }
    }

    /**
     * 初始化地图相关数据
     */
    private fun initMapData() {
        mapView.bindActivity(this)
        // Records are split on ";" and hold "lng,lat", so "116.3,39.9;116.4,40.0" yields
        // LatLng(39.9,116.3) then LatLng(40.0,116.4). Records with fewer than two fields are
        // skipped, and a non-numeric field throws NumberFormatException.
        gpsInfo?.split(";")?.forEachIndexed { _, record ->
            val loc = record.split(",")
            if (loc.size > 1) {
                gpsList.add(LatLng(loc[1].toDouble(), loc[0].toDouble()))
            }
        }
        if (mCollectViewIndex == CollectType.GP_LINE_VIDEO.value) { // 拍摄导航线路
            // Both drawing branches run 500 ms later on the UI handler, after onCreate has
            // returned.
            Constants.mUiHandler.postDelayed({
                mapView.addTracks(gpsList, 2f, false)
            }, 500)
        } else {
            Constants.mUiHandler.postDelayed({ // 拍摄地点
                mapView.addMarker(gpsList.last().latitude, gpsList.last().longitude, R.drawable.gp_ic_small_end)
                mapView.addMarker(targetLat, targetLng, R.drawable.gp_ic_small_target)
                val builder = LatLngBounds.Builder()
                // The bounds cover the whole track plus the target, so the camera move fits both
                // inside a 10 dp margin.
                val list = mutableListOf<LatLng>().apply { addAll(gpsList); add(LatLng(targetLat, targetLng)) }
                builder.include(list)
                val padding = DensityUtil.dip2px(10F)
                mapView.mTencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngBoundsRect(
                        builder.build(),
                        padding, padding, padding, padding
                    )
                )
            }, 500)
        }
    }

    /**
     * Returns false after a toast when the user is too far away. The checks run in order: the
     * distance-check flag, then a debug build, then the distance test.
     */
    override fun onVideoPre(): Boolean {
        if (!isCheckDis) {
            return true
        }
        if (AppInfoUtil.isTestDebug()) {
            return true
        }
        return if (mCollectViewIndex == CollectType.GP_LINE_VIDEO.value) {
            // Line mode measures from the first track point and point mode from the last. At 45
            // from the start, 45 > 30 gives a toast and false. Exactly 30 passes because the
            // comparison is strict.
            if (DistanceUtils.getDistance(
                    LatLng(
                        EasyEarnLocationManager.getInstance().currentLocation.latitude,
                        EasyEarnLocationManager.getInstance().currentLocation.longitude
                    ),
                    gpsList.first()
                ) > DISTANCE_THRESHOLD
            ) {
                ToastUtil.toastStr("请到起始点${DISTANCE_THRESHOLD} 米范围内开始任务")
                false
            } else {
                true
            }
        } else {
            if (DistanceUtils.getDistance(
                    LatLng(
                        EasyEarnLocationManager.getInstance().currentLocation.latitude,
                        EasyEarnLocationManager.getInstance().currentLocation.longitude
                    ),
                    gpsList.last()
                ) > DISTANCE_THRESHOLD
            ) {
                ToastUtil.toastStr("请到引导点${DISTANCE_THRESHOLD} 米范围内开始任务")
                false
            } else {
                true
            }
        }
    }

    /**
     * In line mode a debug build skips every check. Otherwise a reported reason lets recording end
     * wherever the user is, and without one the user must be near the track end. Point mode checks
     * distance only for street-side POIs.
     */
    override fun onVideoEnd(): Boolean {
        if (mCollectViewIndex == CollectType.GP_LINE_VIDEO.value) {
            if (AppInfoUtil.isTestDebug()) {
                return true
            }
            val distance = DistanceUtils.getDistance(
                LatLng(
                    EasyEarnLocationManager.getInstance().currentLocation.latitude,
                    EasyEarnLocationManager.getInstance().currentLocation.longitude
                ),
                gpsList.last()
            )
            // A missing report maps to -1, so the bypass applies only after a reason above NONE
            // has been recorded.
            if ((mErrorData?.errorType ?: -1) > ReportErrorType.NONE.value) { // 有不可采集原因
                return true
            }
            return if (distance > DISTANCE_THRESHOLD) {
                ToastUtil.toastStr("请到终点${DISTANCE_THRESHOLD} 米范围内结束任务")
                false
            } else {
                true
            }
        } else { // 拍摄地点
            if (poiType == PoiType.STREET_SIDE.value) {
                // A zero or negative coordinate, including the 0.0 defaults, returns false without
                // a toast.
                return if (targetLat > 0 && targetLng > 0) {
                    val distance = DistanceUtils.getDistance(
                        LatLng(
                            EasyEarnLocationManager.getInstance().currentLocation.latitude,
                            EasyEarnLocationManager.getInstance().currentLocation.longitude
                        ),
                        LatLng(targetLat, targetLng)
                    )
                    if ((mErrorData?.errorType ?: -1) > ReportErrorType.NONE.value) { // 有不可采集原因
                        return true
                    }
                    if (distance > DISTANCE_THRESHOLD) {
                        ToastUtil.toastStr("请到目标位置${DISTANCE_THRESHOLD} 米范围内结束任务")
                        false
                    } else
                        true
                } else {
                    false
                }
            }
            // Other POI types end without any distance check.
            return true
        }
    }

    /**
     * 导航线采集报错
     */
    private fun showLineErrorReportDialog() {
        // Suspends inside lifecycleScope until a dialog button resumes the coroutine, so the code
        // after the call runs only once the dialog has been answered.
        lifecycleScope.launch {
            val errorType = getLineErrorReportType(mErrorData)
            LogUtils.d(TAG, "the errorType is: $errorType")
            // The first answer creates the record with the current location and time, even when it
            // is 0 from cancel. Later answers update only the time and type, and only when they
            // are non-zero, so a cancel keeps the earlier reason and the location never changes.
            if (mErrorData == null) {
                mErrorData = ErrorData(
                    EasyEarnLocationManager.getInstance().currentLocation.latitude,
                    EasyEarnLocationManager.getInstance().currentLocation.longitude,
                    System.currentTimeMillis(),
                    errorType
                )
            } else {
                if (errorType != 0) {
                    mErrorData?.time = System.currentTimeMillis()
                    mErrorData?.errorType = errorType
                }
            }
            // Choosing that the line cannot be collected stops recording at once instead of
            // waiting for the user.
            if (errorType == ReportErrorType.LINE_CAN_NOT_COLLECT.value) { // 该线段不可采集
                endVideoRecord()
            }
        }
    }

    /**
     * 引导点采集报错
     */
    private fun showPointErrorReportDialog() {
        lifecycleScope.launch {
            val errorType = getPointErrorReportType(mErrorData)
            LogUtils.d(TAG, "the errorType is: $errorType")
            if (mErrorData == null) {
                mErrorData = ErrorData(
                    EasyEarnLocationManager.getInstance().currentLocation.latitude,
                    EasyEarnLocationManager.getInstance().currentLocation.longitude,
                    System.currentTimeMillis(),
                    errorType
                )
            } else {
                if (errorType != 0) {
                    mErrorData?.time = System.currentTimeMillis()
                    mErrorData?.errorType = errorType
                }
            }
            // Same record handling as the line flow, but here recording stops when the POI cannot
            // be reached.
            if (errorType == ReportErrorType.CAN_NOT_REACH_POI.value) { // 无法进入/触达POI
                endVideoRecord()
            }
        }
    }

    /**
     * Opens playback of the recorded video with request code 300. The !! throws if videoUrl is
     * still null.
     */
    override fun startPreViewPage() {
        val parameter = CommonVideoPLayActivity.Parameter(
            false,
            false,
            false,
            mVideoBean.videoUrl!!,
            "拍引导线路视频"
        )
        val intent = Intent()
        intent.putExtra("key_parameter", parameter)
        intent.setClass(this, CommonVideoPLayActivity::class.java)
        startActivityForResult(intent, 300)
    }

    override fun beforeDataSend(bundle: Bundle) {
        super.beforeDataSend(bundle)
        // Runs after the base class has filled the bundle. If no report was made, ERROR_DATA
        // carries null.
        bundle.putParcelable(ERROR_DATA, mErrorData)
    }

    companion object {

        const val GPS_INFO = "gps_info"
        const val POI_LAT = "poi_lat"
        const val POI_LNG = "poi_lng"
        const val POI_TYPE = "poi_type"
        const val IS_CHECK_DISTANCE = "is_check_distance"

        const val ERROR_DATA = "error_data"

        /**
         * Applied by every distance check in this class, with a strict greater-than comparison.
         * The toasts present it to the user in metres.
         */
        const val DISTANCE_THRESHOLD = 30
        const val TAG = "GPVideoCollectActivity"

        @JvmStatic
        fun launch(
            activity: Activity,
            picDir: String,
            index: Int,
            tipStr: String,
            gpsInfo: String,
            requestCode: Int,
            showPosition: Boolean,
            poiLat: Double,
            poiLng: Double,
            isCheckDistance: Boolean,
            poiType: Int
        ) {
            // The GPS_INFO, POI_LAT, POI_LNG, POI_TYPE and IS_CHECK_DISTANCE extras feed the lazy
            // fields above. The four literal keys are not read anywhere in this class.
            val intent = Intent(activity, GPVideoCollectActivity::class.java)
            intent.putExtra("video_dir", picDir)
            intent.putExtra("collect_view_index", index)
            intent.putExtra("video_tip", tipStr)
            intent.putExtra(GPS_INFO, gpsInfo)
            intent.putExtra("show_position", showPosition)
            intent.putExtra(POI_LAT, poiLat)
            intent.putExtra(POI_LNG, poiLng)
            intent.putExtra(POI_TYPE, poiType)
            intent.putExtra(IS_CHECK_DISTANCE, isCheckDistance)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}


/**显示选项卡片，询问异常原因*/
suspend fun FragmentActivity.getLineErrorReportType(
    errorData: ErrorData?
) = suspendCoroutine<Int> { continuation ->
    val dialog = LineErrorReportDialog(this, errorData)
    // Confirm resumes with the dialog's checked value and cancel resumes with 0, which the
    // activity treats as no new reason. The dialog is dismissed after the coroutine is resumed.
    dialog.setBtnClickListener(View.OnClickListener {
        continuation.resume(dialog.getCheckedValue())
        dialog.dismiss()
    }, View.OnClickListener {
        continuation.resume(0)
        dialog.dismiss()
    }).show()
}

/**显示选项卡片，询问点位异常原因*/
suspend fun FragmentActivity.getPointErrorReportType(
    errorData: ErrorData?
) = suspendCoroutine<Int> { continuation ->
    val dialog = PointErrorReportDialog(this, errorData)
    // Point variant of the helper above, using PointErrorReportDialog with the same 0-on-cancel
    // result.
    dialog.setBtnClickListener(View.OnClickListener {
        continuation.resume(dialog.getCheckedValue())
        dialog.dismiss()
    }, View.OnClickListener {
        continuation.resume(0)
        dialog.dismiss()
    }).show()
}
