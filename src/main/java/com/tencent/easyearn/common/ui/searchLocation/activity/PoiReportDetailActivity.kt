/*
 * Shows one reported place on a map. The launcher passes a PoiDetailInfo as an intent extra, and
 * the screen fills in its title, its address and its straight-line distance from the current
 * location, then drops a pin at the place and zooms the camera to level 17. A marker at the device
 * position is created lazily and is moved and rotated by the location listener, which is
 * registered at the end of initMapView and unregistered in onDestroy. A drag control zooms in
 * 0.05-level steps, and a location button recentres on the device. The activity forwards its
 * lifecycle calls to the MapView.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.ui.searchLocation.PoiDetailInfo
import com.tencent.easyearn.common.ui.widget.DragView
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.lbssearch.TencentSearch
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import kotlin.math.abs
import kotlin.properties.Delegates

class PoiReportDetailActivity : FragmentActivity() {
    companion object {

        private const val POI_DETAIL_INFO = "poi_detail_info"

        @JvmStatic
        fun startPoiDetailActivity(activity: FragmentActivity, info: PoiDetailInfo?) {
            val intent = Intent(activity, PoiReportDetailActivity::class.java)
            intent.putExtra(POI_DETAIL_INFO, info)
            activity.startActivity(intent)
        }

        /**
         * Drag offsets with a magnitude of 5 or less are ignored, so a diff of 5 does nothing and
         * a diff of 6 or -6 zooms one step.
         */
        const val DISTANCE_GAP = 5
        const val ZOOM_IN_LEVEL_DELTA = -0.05f
        const val ZOOM_OUT_LEVEL_DELTA = 0.05f
        const val ZOOM_VALUE = 17f
        const val TAG = "LocationSpotActivity"
    }

    private var firstInit = false

    /**
     * Read on first use in initView; if the extra is missing, a placeholder with latitude and
     * longitude 0.0 is used.
     */
    private val poiDetailInfo by lazy {
        intent.getParcelableExtra(POI_DETAIL_INFO) ?: PoiDetailInfo("", "", 0.0, 0.0, "")
    }

    private val locationManager by lazy {
        EasyEarnLocationManager.getInstance()
    }

    /**
     * Captured once on first access, so it only gives directionMarker its starting point and never
     * follows later fixes.
     */
    private val tencentLocation by lazy {
        EasyEarnLocationManager.getInstance().currentLocation
    }

    /**
     * Reading this before initZoomView assigns it throws, and tencentMap depends on it, so
     * initZoomView must run before initMapView.
     */
    private var mapview: MapView by Delegates.notNull()
    private val tencentMap by lazy {
        mapview.map
    }

    private val tencentSearch by lazy {
        TencentSearch(this)
    }

    /**
     * First accessed inside the listener on the first accepted fix; anchor 0.78 puts the location
     * point low on the icon, and zIndex 5 draws it above the circle at 2.
     */
    private val directionMarker by lazy {
        tencentMap.addMarker(
            MarkerOptions(
                LatLng(
                    tencentLocation.latitude,
                    tencentLocation.longitude
                )
            )
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_location))
                .anchor(0.5f, 0.78f)
                .zIndex(5f)
        )
    }

    private fun getCurrentLoc(manager: EasyEarnLocationManager): LatLng {
        return LatLng(
            manager.currentLocation.latitude,
            manager.currentLocation.longitude
        )
    }

    /**
     * First accessed at the end of initMapView, so the 100-unit circle is centred on the position
     * known then and is not moved by later fixes.
     */
    private val circleArea by lazy {
        tencentMap.addCircle(
            CircleOptions().center(getCurrentLoc(locationManager))
                .radius(100.0).strokeColor(0x270088FF).clickable(false).visible(true).zIndex(2)
        )
    }

    private val locationListener = object : LocationListener {
        override fun onLocationStateChange(state: Int) {
        }

        override fun onLocationGetError(errCode: Int) {
        }

        override fun onLocationChange(location: TencentLocation) {
            // A fix with either coordinate exactly 0.0 is dropped before firstInit changes.
            if (location.latitude == 0.0 || location.longitude == 0.0) {
                return
            }
            // firstInit is set once the first fix has been handled, so later fixes move the
            // marker as well as rotate it.
            if (firstInit) {
                directionMarker.setPosition(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
            }
            firstInit = true
            // The marker rotation is the map bearing plus the device heading, so the arrow stays
            // correct relative to the map. A NaN or missing camera bearing counts as 0.
            var mapRotation = 0f
            if (tencentMap.cameraPosition != null) {
                mapRotation = tencentMap.cameraPosition.bearing
            }
            if (mapRotation.isNaN()) {
                mapRotation = 0f
            }
            // Use the movement bearing when moving fast, otherwise the device direction
            val diff = if (location.speed > 4f) {
                location.bearing
            } else {
                location.direction.toFloat()
            }
            directionMarker.setRotation(mapRotation + diff)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_poi_report_activity)
        // initView reads only the location manager and the extra; the map is first touched in
        // initMapView, after initZoomView has set mapview.
        initView()
        initZoomView()
        initMapView()
    }

    private fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle("地点详情")
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }
        val titleTxt = findViewById<TextView>(R.id.poi_title_txt)
        titleTxt.setText(poiDetailInfo.title)
        val addressTxt = findViewById<TextView>(R.id.poi_address_txt)
        addressTxt.setText(poiDetailInfo.address)
        val distanceTxt = findViewById<TextView>(R.id.distance_txt)
        // The getDistance result is divided by 1000 and shown with two decimals, so 1234 shows
        // 1.23. String.format without a locale follows the default locale's decimal separator.
        val distance = DistanceUtils.getDistance(
            getCurrentLoc(locationManager),
            LatLng(poiDetailInfo.latitude, poiDetailInfo.longitude)
        ) / 1000
        val distanceStr = String.format("%.2f", distance)
        distanceTxt.setText(distanceStr + "公里")
    }

    private fun initMapView() {
        tencentMap.setMapStyle(3)
        tencentMap.setBuilding3dEffectEnable(false)
        val uiSettings = tencentMap.uiSettings
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.isScrollGesturesEnabled = true
        uiSettings.setAllGesturesEnabled(true)
        uiSettings.isIndoorLevelPickerEnabled = false
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.setLogoSize(-3)
        uiSettings.setScaleViewPosition(0)
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.setLogoPosition(0)
        uiSettings.setCompassEnabled(false)
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        tencentMap.isIndoorEnabled = false
        // Resets bearing and tilt to 0; with rotate and tilt gestures off, the bearing the
        // listener reads stays 0.
        tencentMap.moveCamera(CameraUpdateFactory.rotateTo(0f, 0f))
        tencentMap.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
            }

            override fun onCameraChangeFinished(cameraPosition: CameraPosition) {
            }
        })
        tencentMap.addMarker(
            MarkerOptions(
                LatLng(
                    poiDetailInfo.latitude,
                    poiDetailInfo.longitude
                )
            )
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.cm_loc_take_poi))
                .anchor(0.5f, 1f)
                .zIndex(5f)
        )
        // Animates to the place rather than the device, so the pin is centred on open.
        tencentMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    poiDetailInfo.latitude,
                    poiDetailInfo.longitude
                ), PoiReportDetailActivity.ZOOM_VALUE
            )
        )
        // Registered last because the listener uses tencentMap and directionMarker, which need the
        // map set up.
        locationManager.registerListener(locationListener)
        // This access also creates the circle at the current location.
        circleArea.fillColor = 0x270088FF
    }

    private fun initZoomView() {
        mapview = findViewById(R.id.mapview)

        val scaleIcon = findViewById<DragView>(R.id.scaleView)
        val bgView = findViewById<ImageView>(R.id.scaleBgView)
        // A tap enters edit mode; the DragView reports the mode back through onDragStateChanged.
        scaleIcon.setOnClickListener {
            scaleIcon.setEditMode(true)
        }
        scaleIcon.setBgView(bgView)
        scaleIcon.setDragViewCallback(object : DragView.OnDragViewCallback {
            override fun onDragPositionChanged(diff: Int) {
                // Each callback over the gap is one step: a positive diff lowers the zoom level by
                // 0.05, and a negative diff raises it by 0.05.
                if (abs(diff) > DISTANCE_GAP) {
                    LogUtils.d(TAG, "drag state changed")
                    scaleIcon.setEditMode(true)

                    if (diff > 0) {
                        zoomByValue(ZOOM_IN_LEVEL_DELTA)
                    } else {
                        zoomByValue(ZOOM_OUT_LEVEL_DELTA)
                    }
                }
            }

            override fun onDragStateChanged(isEditMode: Boolean) {
                LogUtils.d(TAG, "onDragStateChanged: $isEditMode")
                if (!isEditMode) {
                    // Edit mode off plays the reset drawable and edit mode on plays the start
                    // drawable; a drawable that is not Animatable is just shown.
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
        // Reads the location at click time, unlike the circle and the marker start point, which
        // were fixed when first created.
        findViewById<RelativeLayout>(R.id.locationView).setOnClickListener {
            tencentMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        locationManager.currentLocation.latitude,
                        locationManager.currentLocation.longitude
                    ), PoiReportDetailActivity.ZOOM_VALUE
                )
            )
        }
    }

    private fun scaleImg(bm: Bitmap, scale: Float): Bitmap {
        val width = bm.width
        val height = bm.height
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * moveCamera applies the change at once without animation, so rapid drag steps add up
     * directly.
     */
    fun zoomByValue(diffLevel: Float) {
        tencentMap.moveCamera(CameraUpdateFactory.zoomBy(diffLevel))
    }

    override fun onStart() {
        super.onStart()
        mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onPause() {
        // The MapView is paused and stopped before super, and started and resumed after super,
        // mirroring the activity's own order.
        mapview.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapview.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Unregistered before the map is destroyed so no later fix calls into tencentMap.
        locationManager.unregisterListener(locationListener)
        mapview.onDestroy()
        super.onDestroy()
        // circleArea is lazy, so this creates and adds the circle if it was never accessed before
        // removing it.
        circleArea?.remove()
    }
}
