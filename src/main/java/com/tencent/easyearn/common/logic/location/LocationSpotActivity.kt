/*
 * Lets the user pick a map spot by panning the map under its centre, shows an address for that
 * spot, and on confirm returns the chosen LatLng. startLocationSpot packs the target coordinates
 * and flags into the intent extras, and the lazy properties read them back. onCreate sets up the
 * views, the drag zoom control, the map and the guide tip before injecting locationVM. Each
 * finished camera move sets selectedLatLng and calls geoInfoGet; the confirm button then snapshots
 * the map into locationVM, sets the result and finishes. A location listener, registered from
 * onStart to onStop, keeps the direction marker and the limit circle on the device position, and
 * display mode (isDisplay) hides search, controls and the guide tip, disables gestures and returns
 * no result.
 */
package com.tencent.easyearn.common.logic.location

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.location.utils.LocationUtils
import com.tencent.easyearn.common.ui.guide.util.GuideTimeUtils
import com.tencent.easyearn.common.ui.searchLocation.activity.LocationSearchActivity
import com.tencent.easyearn.common.ui.searchLocation.tracker.SearchLocationTracker
import com.tencent.easyearn.common.ui.widget.DragView
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.observable.GlobalViewModelScope
import com.tencent.easyearn.observable.injectGlobalViewModel
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.Circle
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.properties.Delegates

import kotlin.jvm.JvmStatic

class LocationSpotActivity : FragmentActivity() {
    companion object {

        const val TAG = "LocationSpotActivity"

        /**
         * Bundle keys written by startLocationSpot and read by the lazy properties below;
         * SELECTED_POI is the key of the result extra that carries the confirmed LatLng.
         */
        const val TARGET_POS_LAT = "target_pos_lat"
        const val TARGET_POS_LNG = "target_pos_lng"
        const val SELECTED_POI = "selected_poi"
        const val IS_DISPLAY = "is_display_key"
        const val IS_LIMIT_DIS = "is_limit_dis_key"
        const val LIMIT_DIS = "limit_dis_key"
        const val POS_SELECT_EXTRA = "pos_select_extra"
        const val CAN_CHANGE_CITY = "can_change_city"

        /**
         * Every camera move in this class that sets a zoom level uses this value.
         */
        const val ZOOM_VALUE = 17f
        /**
         * zoomByValue applies these per-step deltas while the scale control is dragged. A positive
         * dy applies ZOOM_IN_LEVEL_DELTA (-0.05), so from zoom 17 one step gives 16.95.
         */
        const val ZOOM_IN_LEVEL_DELTA = -0.05f
        const val ZOOM_OUT_LEVEL_DELTA = 0.05f
        /**
         * abs(dy) must exceed this before a zoom step fires, in whatever units DragView reports:
         * dy = 5 does nothing, dy = 6 fires one step.
         */
        const val DISTANCE_GAP = 5

        /**
         * Launches this activity for a result under requestCode. latLng is written only when
         * non-null, so without it both coordinate keys are absent and targetLng resolves to null.
         * limitDis (default 100.0) becomes both the circle radius and the distance threshold.
         */
        @JvmStatic
        fun startLocationSpot(activity: FragmentActivity, latLng: LatLng?, isDisLimit: Boolean, requestCode: Int, desc: String, isDisplay: Boolean = false,
                              canChangeCity: Boolean = false, limitDis: Double = 100.0) {
            val intent = Intent(activity, LocationSpotActivity::class.java).apply {
                val data = Bundle().apply {
                    latLng?.run {
                        putDouble(TARGET_POS_LAT, latitude)
                        putDouble(TARGET_POS_LNG, longitude)
                    }
                    putBoolean(IS_DISPLAY, isDisplay)
                    putBoolean(IS_LIMIT_DIS, isDisLimit)
                    putDouble(LIMIT_DIS, limitDis)
                    putBoolean(CAN_CHANGE_CITY, canChangeCity)
                    putString(POS_SELECT_EXTRA, desc)
                }
                putExtras(data)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * injectGlobalViewModel fills this from the scope named location in onCreate. It is read only
     * after that call: in onCreate's log and in the confirm snapshot callback.
     */
    @GlobalViewModelScope(scopeName = "location")
    lateinit var locationVM: LocationViewModel

    /**
     * Assigned in initZoomView, and any read before that throws. initZoomView must therefore run
     * before initMapView, whose first use of tencentMap reads mapview.map.
     */
    private var mapview: MapView by Delegates.notNull()

    private val tencentSearch: TencentSearch by lazy { TencentSearch(this) }

    private val tencentMap: TencentMap by lazy {
        mapview.map
    }

    private val locationManager by lazy {
        EasyEarnLocationManager.getInstance()
    }

    /**
     * Copy of the manager's location taken on first access; only directionMarker's initial
     * position uses it.
     */
    private val tencentLocation: TencentLocation by lazy {
        EasyEarnLocationManager.getInstance().currentLocation
    }

    /**
     * Set by each finished camera change and by onActivityResult. Reading it before either has run
     * throws, so the confirm and geoInfoGet paths depend on one of them having happened.
     */
    private var selectedLatLng: LatLng by Delegates.notNull()

    /**
     * getDouble returns 0.0 for an absent key. A launch without latLng therefore fails the > 0
     * test, gives null, and initMapView centres on the device instead.
     */
    private val targetLng: LatLng? by lazy {
        intent.extras!!.run {
            if (getDouble(TARGET_POS_LAT) > 0) LatLng(getDouble(TARGET_POS_LAT), getDouble(TARGET_POS_LNG)) else null
        }
    }

    private val isDisplay: Boolean by lazy {
        intent.extras!!.getBoolean(IS_DISPLAY)
    }

    private val isLimitDis: Boolean by lazy {
        intent.extras!!.getBoolean(IS_LIMIT_DIS)
    }

    private val alertDesc: String? by lazy {
        intent.extras!!.getString(POS_SELECT_EXTRA)
    }

    private val canChangeCity: Boolean by lazy {
        intent.extras!!.getBoolean(CAN_CHANGE_CITY)
    }

    private val limitDis: Double by lazy {
        intent.extras!!.getDouble(LIMIT_DIS)
    }

    /**
     * Created on first use at the tencentLocation position. Anchor 0.5, 0.78 places the icon's
     * horizontal centre, about 78% of the way down, on the point, and zIndex 5 draws it above
     * circleArea at 2.
     */
    private val directionMarker: Marker by lazy {
        tencentMap.addMarker(MarkerOptions(LatLng(tencentLocation.latitude, tencentLocation.longitude)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_location)).anchor(0.5f, 0.78f).zIndex(5f))
    }

    /**
     * Created on first access, centred on the device location at that moment, with radius
     * limitDis. onLocationChange then recentres it on directionMarker after each valid fix while
     * isLimitDis is set.
     */
    private val circleArea: Circle by lazy {
        tencentMap.addCircle(CircleOptions().center(getCurrentLoc(locationManager)).radius(limitDis).strokeColor(0x270088FF).fillColor(0x270088FF).clickable(false).visible(true).zIndex(2))
    }

    /**
     * Becomes true after the first valid fix centres the camera when there is no target. Later
     * fixes only move the marker, so the camera is not pulled back while the user pans.
     */
    private var firstInit = false

    private var cameraPosition: CameraPosition? = null

    /**
     * Reads the manager's live location on each call, unlike tencentLocation, which stays fixed
     * after first use.
     */
    private fun getCurrentLoc(locationManager: EasyEarnLocationManager) = (LatLng(locationManager.currentLocation.latitude, locationManager.currentLocation.longitude))

    private val locationListener = object : LocationListener {
        override fun onLocationStateChange(stateCode: Int) {
        }

        override fun onLocationGetError(errorCode: Int) {
        }

        override fun onLocationChange(location: TencentLocation) {
            // A fix with exactly 0.0 latitude or longitude is ignored entirely.
            if (location.latitude != 0.0 && location.longitude != 0.0) {
                // The fix that centres the camera does not move directionMarker; only later fixes,
                // or any fix when a target was given, update it.
                if (!firstInit && targetLng == null) {
                    /**
                     * 进行当前位置的显示
                     */
                    tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), ZOOM_VALUE))
                    firstInit = true
                } else {
                    directionMarker.position = LatLng(location.latitude, location.longitude)
                }
                if (isLimitDis) {
                    circleArea.center = directionMarker.position
                }
                // Adds the map bearing to the heading, counting a null camera position or a NaN
                // bearing as 0. Example: heading 30 with bearing 10 gives marker rotation 40.
                var rotation = if (tencentMap.cameraPosition != null) tencentMap.cameraPosition.bearing else 0F
                rotation = if (rotation.isNaN()) 0f else rotation
                // Above speed 4 the heading comes from the movement bearing, otherwise from the
                // device direction. Example: speed 5 and bearing 90 give 90 plus the map bearing.
                directionMarker.rotation = (if (location.speed > 4) location.bearing else location.direction.toFloat()) + rotation
            }
        }

    }

    /**
     * Shows the tips image only to a newbie whose stored guide flag is still 0. dispatchTouchEvent
     * stores 1 on a touch, which keeps the tip hidden on later visits, and display mode leaves the
     * layout's own visibility.
     */
    private fun initGuide() {
        if (!isDisplay) {
            val bgSp = getSharedPreferences(TAG, Context.MODE_PRIVATE)
            val needShowBgBook = bgSp.getInt("guide", 0)
            if (GuideTimeUtils.isNewbie() && needShowBgBook == 0) {
                findViewById<ImageView>(R.id.tips).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.tips).visibility = View.GONE
            }
        }
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitle("位置确认")
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener { finish() }
        // The search action exists only outside display mode; canChangeCity is passed on to
        // LocationSearchActivity unchanged.
        if (!isDisplay) {
            findViewById<TitleBar>(R.id.titleBar).showAction1(R.drawable.common_ic_search) {
                LocationSearchActivity.startLocationSearch(this, LocationSearchActivity.TYPE_NORMAL, canChangeCity)
                SearchLocationTracker.LocationSpot.reportClickSearch()
            }
        }
        findViewById<RelativeLayout>(R.id.bottomView).visibility = if (isDisplay) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.titleDescTv).visibility = if (isDisplay) View.GONE else View.VISIBLE
        // The text is set even in display mode, where the view is hidden.
        findViewById<TextView>(R.id.titleDescTv).text = alertDesc
    }

    /**
     * Every ACTION_DOWN, anywhere on screen and before any child view sees it, hides the tip and
     * stores guide = 1. This runs on each press, not just the first, and the event is always
     * passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (!isDisplay) {
                findViewById<ImageView>(R.id.tips).visibility = View.GONE
                val bgSp = getSharedPreferences(TAG, Context.MODE_PRIVATE).edit()
                bgSp.putInt("guide", 1)
                bgSp.apply()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Order matters: initZoomView assigns mapview before initMapView reads tencentMap, and
     * injectGlobalViewModel must come before the log that reads locationVM.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_loc_spot_activity)
        initView()
        initZoomView()
        initMapView()
        initGuide()
        injectGlobalViewModel()
        LogUtils.d(TAG, locationVM.toString())
    }

    /**
     * Turns off zoom buttons, rotation, tilt, compass and indoor views, and in display mode turns
     * off all gestures so the shown spot cannot be moved.
     */
    private fun initMapView() {
        tencentMap.run {
            this.setMapStyle(3)
            this.setBuilding3dEffectEnable(false)
            uiSettings.apply {
                setZoomControlsEnabled(false)
                setScrollGesturesEnabled(!isDisplay)
                setAllGesturesEnabled(!isDisplay)
                setIndoorLevelPickerEnabled(false)
                setMyLocationButtonEnabled(false)
                setLogoSize(-3)
                setScaleViewPosition(0)
                setRotateGesturesEnabled(false)
                setLogoPosition(0)
                setCompassEnabled(false)
                setTiltGesturesEnabled(false)
                setRotateGesturesEnabled(false)
            }
            setIndoorEnabled(false)
            // Resets bearing and tilt to 0; with rotate gestures off, the bearing that
            // onLocationChange adds stays 0.
            moveCamera(CameraUpdateFactory.rotateTo(0f, 0f))
            // Only the finished callback does work, so the address lookup runs once per settled
            // pan rather than on every camera frame.
            setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
                override fun onCameraChangeFinished(p0: CameraPosition) {
                    selectedLatLng = p0.target
                    geoInfoGet()// 获取逆地址编码
                    findViewById<Button>(R.id.confirmBtn).isEnabled = true
                }

                override fun onCameraChange(p0: CameraPosition) {

                }
            })
        }
        // A given target is used first. Otherwise the camera animates to the device location, or
        // to a fixed fallback coordinate while the manager still holds
        // LocationUtils.NULL_LOCATION.
        if (targetLng != null) {
            targetLng?.let { tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), ZOOM_VALUE)) }
        } else {
            locationManager.currentLocation.run {
                if (this == LocationUtils.NULL_LOCATION) {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(39.90960456049752, 116.3972282409668), ZOOM_VALUE))
                } else {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(this.latitude, this.longitude), ZOOM_VALUE))
                }
            }
        }
    }

    private fun initZoomView() {
        mapview = findViewById(R.id.mapview)
        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            // Repeats geoInfoGet's distance test at click time, against the device location as it
            // is now.
            if (isLimitDis) {
                if (DistanceUtils.getDistance(selectedLatLng, getCurrentLoc(locationManager)) > limitDis) {
                    ToastUtil.toastStr("店铺位置与您当前位置有点远，请仔细核对")
                    return@setOnClickListener
                }
            }
            // Adds a marker at the selection and waits 100 ms before snapshotting, so the marker
            // appears in the captured image.
            lifecycleScope.launch {
                val marker = tencentMap.addMarker(MarkerOptions(LatLng(selectedLatLng.latitude, selectedLatLng.longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.cm_loc_take_icon)).anchor(0.5f, 0.5f).zIndex(5f))
                delay(100)
                // If addMarker returned null, nothing further happens: no snapshot, no result, and
                // the activity stays open.
                marker?.run {
                    this@LocationSpotActivity.mapview.visibility = View.INVISIBLE
                    mapview.map.snapshot { bitmap ->
                        if (bitmap != null) {
                            // Only a non-null bitmap updates locationVM, with a half-size copy and
                            // the selected point; the result and finish() happen either way.
                            locationVM.updateScreenBitmap(scaleImg(bitmap, 0.5f))
                            locationVM.sendSelectedPoi(selectedLatLng)
                        }
                        // In display mode no result is set, so the caller receives the default
                        // RESULT_CANCELED.
                        if (!isDisplay) {
                            val intent = Intent()
                            intent.putExtras(Bundle())
                            intent.putExtra(SELECTED_POI, selectedLatLng)
                            setResult(RESULT_OK, intent)
                        }
                        finish()
                    }
                }
            }
        }
        val scaleIcon = findViewById<DragView>(R.id.scaleView)
        val bgView = findViewById<ImageView>(R.id.scaleBgView)

        scaleIcon.setOnClickListener {
            scaleIcon.setEditMode(true)
        }
        scaleIcon.setBgView(bgView)
        scaleIcon.setDragViewCallback(object : DragView.OnDragViewCallback {
            override fun onDragPositionChanged(dy: Int) {
                // Each callback past the gap is one fixed 0.05 step whatever its size: dy = 40 and
                // dy = 6 change the zoom by the same amount.
                if (abs(dy) > DISTANCE_GAP) {
                    LogUtils.d(TAG, "drag state changed")
                    scaleIcon.setEditMode(true)
                    if (dy > 0) {
                        zoomByValue(ZOOM_IN_LEVEL_DELTA)
                    } else {
                        zoomByValue(ZOOM_OUT_LEVEL_DELTA)
                    }
                }
            }

            // Swaps the background to the start or reset animation and plays it when the drawable
            // is Animatable.
            override fun onDragStateChanged(isEditMode: Boolean) {
                LogUtils.d(TAG, "onDragStateChanged: $isEditMode")
                if (!isEditMode) {
                    bgView.setImageResource(R.drawable.cm_map_zoom_animator_reset)
                } else {
                    bgView.setImageResource(R.drawable.cm_map_zoom_animator_start)
                }
                val drawable = bgView.drawable
                if (drawable is Animatable) {
                    drawable.start()
                }
            }
        })
        findViewById<RelativeLayout>(R.id.locationView).apply {
            if (isDisplay) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        // The button is hidden and disabled in display mode; otherwise a tap animates back to the
        // live device location.
        findViewById<RelativeLayout>(R.id.locationView).isEnabled = !isDisplay
        findViewById<RelativeLayout>(R.id.locationView).setOnClickListener {
            tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(locationManager.currentLocation.latitude, locationManager.currentLocation.longitude), ZOOM_VALUE))
        }
    }

    /**
     * createBitmap with the scale matrix returns a filtered copy scaled in both dimensions; with
     * 0.5, an 800x600 snapshot becomes 400x300.
     */
    private fun scaleImg(bm: Bitmap, scale: Float): Bitmap {
        val width = bm.width
        val height = bm.height
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * With isLimitDis set and limitDis 100, a spot 150 away shows a warning, disables confirm and
     * skips the lookup. Otherwise an address request is sent, and its result fills addInfoTv.
     */
    private fun geoInfoGet() {
        val distance = DistanceUtils.getDistance(selectedLatLng, getCurrentLoc(locationManager))
        if (isLimitDis && distance > limitDis) {
            findViewById<TextView>(R.id.addInfoTv).text = "选定位置距您当前定位位置过远，请仔细校验"
            findViewById<TextView>(R.id.addInfoTv).visibility = View.VISIBLE
            findViewById<Button>(R.id.confirmBtn).isEnabled = false
        } else {
            val param =
                    Geo2AddressParam(selectedLatLng).getPoi(true).setPoiOptions(Geo2AddressParam.PoiOptions().setRadius(5).setPolicy(3))
            val geo2AddressResultObjectListener: HttpResponseListener<BaseObject> = object : HttpResponseListener<BaseObject> {
                override fun onSuccess(statusCode: Int, response: BaseObject?) {
                    if (response != null) {
                        // The cast relies on geo2address delivering a Geo2AddressResultObject for
                        // this parameter type.
                        val addressResult = response as Geo2AddressResultObject
                        // This text goes only to the debug log; the visible label is built
                        // separately below.
                        val sb = StringBuilder()
                        sb.append("逆地址解析")
                        sb.append(("""
                        地址：${addressResult.result.address}
                        """).trimIndent())
                        sb.append("\npois:")
                        for (poi in addressResult.result.pois) {
                            sb.append("\n\t                        ${poi.title}")
                        }
                        // The first POI title, when there is one, goes between the address and the
                        // fixed suffix; with no POIs only the address is used.
                        if (addressResult.result.pois.isNotEmpty()) {
                            findViewById<TextView>(R.id.addInfoTv).text = addressResult.result.address + addressResult.result.pois[0].title + "附近"
                            findViewById<TextView>(R.id.addInfoTv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.addInfoTv).text = addressResult.result.address + "附近"
                            findViewById<TextView>(R.id.addInfoTv).visibility = View.VISIBLE
                        }
                        LogUtils.d(TAG, sb.toString())
                    }
                }

                // Failures are ignored, so addInfoTv keeps whatever it showed before.
                override fun onFailure(statusCode: Int, message: String?, throwable: Throwable?) {}
            }
            tencentSearch.geo2address(param, geo2AddressResultObjectListener)
            // Confirm is enabled as soon as the request is sent, without waiting for the address
            // to arrive.
            findViewById<Button>(R.id.confirmBtn).isEnabled = true
        }
    }

    /**
     * Any RESULT_OK result with data must carry a LatLng under location, or the cast fails. The
     * camera then animates there, and onCameraChangeFinished resets selectedLatLng and refreshes
     * the address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && null != data) {
            val location = data.extras!!["location"] as LatLng
            selectedLatLng = location
            tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, ZOOM_VALUE))
        }
    }

    /**
     * The listener is registered only while the activity is started; onStop removes it, so fixes
     * never update the marker while the activity is stopped.
     */
    override fun onStart() {
        super.onStart()
        mapview.onStart()
        locationManager.registerListener(locationListener)
    }

    /**
     * Moves the zoom instantly by diffLevel; for example -0.05 from 17 leaves 16.95.
     */
    fun zoomByValue(diffLevel: Float) {
        tencentMap.moveCamera(CameraUpdateFactory.zoomBy(diffLevel))
    }

    /**
     * MapView has to receive its host's lifecycle calls; onResume, onPause, onStop and onDestroy
     * forward them to it.
     */
    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onPause() {
        mapview.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapview.onStop()
        super.onStop()
        locationManager.unregisterListener(locationListener)
    }

    /**
     * Stores the last camera position and removes circleArea from the map.
     */
    override fun onDestroy() {
        mapview.onDestroy()
        super.onDestroy()
        cameraPosition = mapview.map.cameraPosition
        circleArea?.remove()
    }
}
