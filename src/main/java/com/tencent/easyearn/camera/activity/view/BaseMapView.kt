/*
 * Hosts a Tencent map inside an inflated layout and offers helpers to draw track polylines,
 * highlight a link, place markers and move the camera. Construction inflates the layout, takes the
 * MapView from it and configures gestures and controls; the map object itself is created lazily
 * from that view. bindActivity forwards the host lifecycle to the MapView. onStart and onStop also
 * attach and detach a location listener that keeps the latest fix and refreshes the orientation
 * overlay. pointTracks, the current and previous fixes and the last link polyline are the state
 * shared between these calls.
 */
package com.tencent.easyearn.camera.activity.view

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.location.BaseOrientationManager
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.ListUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.util.DensityUtil
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import kotlin.properties.Delegates

class BaseMapView : FrameLayout {
    companion object {
        const val TAG = "BaseMapView"
        /**
         * Passed to the polyline unchanged, not through dip2px as drawLink does with its 4dp
         * width.
         */
        const val ROAD_TRACK_WIDTH = 11f
    }
    /**
     * Holds only the latest polyline from drawLink; another call replaces the reference while the
     * earlier line stays on the map.
     */
    private var poiLine: Polyline? = null
    /**
     * Assigned once in initView; reading it before then throws IllegalStateException from the
     * notNull delegate.
     */
    var mapView: MapView by Delegates.notNull()
        private set
    /**
     * Lazy, so it is first evaluated inside initMapVIew, after mapView has been assigned.
     */
    val mTencentMap: TencentMap by lazy {
        mapView.map
    }
    private val locationManager: EasyEarnLocationManager by lazy { EasyEarnLocationManager.getInstance() }
    private val mOrientationManager: BaseOrientationManager by lazy {
        BaseOrientationManager(context, BaseOrientationManager.ScreenOrientation.VERTICAL)
    }
    /**
     * Latest fix from the listener; it stays null until the first update arrives after onStart.
     */
    private var mCurrentLocation: TencentLocation? = null
    /**
     * Set in this class only from the very first fix.
     */
    private var mPreviousLocation: TencentLocation? = null
    /**
     * Replaced wholesale on each non-empty addTracks call.
     */
    private val pointTracks = mutableListOf<LatLng>()
    private val mLocationListener: LocationListener = object : LocationListener {
        override fun onLocationChange(tencentLocation: TencentLocation) {
            // On the first fix, previous and current both point to the same location.
            if (mCurrentLocation == null) {
                mPreviousLocation = tencentLocation
            }
            mCurrentLocation = tencentLocation
            mOrientationManager.refreshOrientation(mTencentMap, tencentLocation)
        }

        override fun onLocationStateChange(status: Int) {
            // Only status 14 is acted on; other states and all errors are ignored.
            if (status == 14) {
                ToastUtil.toastStr(context.resources.getString(R.string.GPS_not_allowed))
            }
        }

        override fun onLocationGetError(i: Int) {
        }
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()

    }

    private fun initView() {
        // With attachToRoot set to true the layout becomes a child of this FrameLayout, so
        // findViewById searches the inflated tree.
        val view = LayoutInflater.from(context).inflate(R.layout.cm_map_layout, this, true)
            .findViewById<View>(R.id.map_view)
        mapView = view as MapView
        // Must follow the assignment above, because mTencentMap reads mapView.
        initMapVIew()


    }

    private fun initMapVIew() {
        val uiSettings = mTencentMap.uiSettings // 获取 UiSettings 对象
        // Requires the view's context to be a FragmentActivity; any other context makes this cast
        // throw.
        uiSettings.isScaleViewEnabled = (context as FragmentActivity).applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        uiSettings.isZoomGesturesEnabled = true
        uiSettings.isScrollGesturesEnabled = true
        uiSettings.setLogoScale(0.7f)

        mTencentMap.setMapStyle(3)
        mTencentMap.isBuilding3dEffectEnable = false
        //设置缩放按键不可见
        uiSettings.isZoomControlsEnabled = false
        //隐藏定位按钮
        uiSettings.setMyLocationButtonEnabled(false)
        uiSettings.isScaleViewEnabled = true
        uiSettings.setLogoSize(-3)
        uiSettings.setScaleViewPosition(0)
        uiSettings.setRotateGesturesEnabled(false)
        uiSettings.setLogoPosition(0)
        uiSettings.isCompassEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        mTencentMap.setOnMarkerClickListener { marker: Marker ->
            marker.hideInfoWindow()
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        //禁止父容器拦截地图的触摸事件
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }

    fun bindActivity(activity: FragmentActivity) {
        // A LifecycleRegistry replays missed events to a new observer, so binding after the
        // activity has started still triggers onStart and onResume.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // ON_CREATE is ignored, so no create call reaches the MapView from here.
                    Lifecycle.Event.ON_CREATE -> {}
                    Lifecycle.Event.ON_START -> onStart()
                    Lifecycle.Event.ON_RESUME -> onResume()
                    Lifecycle.Event.ON_PAUSE -> onPause()
                    Lifecycle.Event.ON_STOP -> onStop()
                    Lifecycle.Event.ON_DESTROY -> onDestroy()
                    else -> { }
                }
            }

        })
    }
    /**
     * With an empty list nothing changes, including pointTracks. Otherwise the tracks replace
     * pointTracks and the camera can animate to fit them with marginDp padding; the default 20
     * becomes dip2px(20f) pixels. A new orange polyline is then added on top of any earlier ones.
     */
    fun addTracks(tracks: List<LatLng>, marginDp:Float = 20f, isShowRegion:Boolean = true) {
        if (ListUtil.isNotEmpty(tracks)) {
            pointTracks.clear()
            pointTracks.addAll(tracks)
            if (isShowRegion){
                val builder = LatLngBounds.Builder()
                builder.include(tracks)
                val buildPadding = DensityUtil.dip2px(marginDp)
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), buildPadding))
            }

            // When isShowRegion is set, the animation has only just started here, so the logged
            // position can still be the one from before the move.
            LogUtils.d("mapView", JsonUtil.objectToJson(mTencentMap.cameraPosition))
            mTencentMap!!.addPolyline(
                PolylineOptions()
                    .addAll(tracks)
                    .color(context.resources.getColor(R.color.cm_polyline_orange))
                    .width(ROAD_TRACK_WIDTH)
            )
        }
    }

    /**
     * Performs the same camera fit as addTracks without drawing anything or touching pointTracks.
     */
    fun showRegion(tracks: List<LatLng>, marginDp:Float = 20f){
        if (ListUtil.isNotEmpty(tracks)) {
            val builder = LatLngBounds.Builder()
            builder.include(tracks)
            val buildPadding = DensityUtil.dip2px(marginDp)
            mTencentMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), buildPadding))
        }
    }

    fun drawLink(link:List<LatLng>,@ColorInt color:Int){
        poiLine = mTencentMap.addPolyline(
            PolylineOptions()
                .addAll(link)
                .color(color)
                .width(DensityUtil.dip2px(4f))
                .lineCap(true)
                .zIndex(2)
                .visible(true))

        val builder = LatLngBounds.Builder()
        builder.include(link)

        // One 50dp pixel value pads all four sides, so the link's bounding box fits inside a 50dp
        // inset; moveCamera jumps without animation.
        val dip2px = DensityUtil.dip2px(50f)
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(
            builder.build(),
            dip2px,
            dip2px,
            dip2px,
            dip2px))
    }

    /**
     * Centers at zoom 16 on the location manager's current fix rather than on the markers. It then
     * removes every overlay, including polylines from addTracks or drawLink, before adding the
     * markers.
     */
    fun addMarkers(markers: List<LatLng>, @DrawableRes iconRes: Int) {
        mTencentMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    EasyEarnLocationManager.getInstance().currentLocation.latitude,
                    EasyEarnLocationManager.getInstance().currentLocation.longitude
                ), 16f
            )
        )

        mTencentMap.clearAllOverlays()
        // Restores the orientation overlay after the clear, once a fix has been received.
        if (mCurrentLocation !== null) mOrientationManager.refreshOrientation(mTencentMap, mCurrentLocation)
        if (ListUtil.isNotEmpty(markers)) {
            for (lng in markers) {
                // A point with either coordinate exactly 0.0, for example (0.0, 116.4), is treated
                // as missing and skipped.
                if (lng.latitude == 0.0 || lng.longitude == 0.0) continue
                addMarker(lng.latitude, lng.longitude, iconRes)
            }
        }
    }

    /**
     * Unlike the list overload, this keeps existing overlays; isCenter chooses whether the zoom-16
     * camera centers on the new marker or on the current fix.
     */
    fun addMarkers(latitude: Double, longitude: Double, @DrawableRes iconRes: Int, isCenter:Boolean) {
        if (isCenter){
            mTencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                    latitude,
                                    longitude
                            ), 16f
                    )
            )
        } else {
            mTencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                    EasyEarnLocationManager.getInstance().currentLocation.latitude,
                                    EasyEarnLocationManager.getInstance().currentLocation.longitude
                            ), 16f
                    )
            )
        }

        val marker = mTencentMap!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)))
        // The icon is set after the marker is created, and the safe calls skip this step and the
        // next if addMarker returned null.
        marker?.setIcon(BitmapDescriptorFactory.fromResource(iconRes))
        marker?.hideInfoWindow()
    }

    fun addMarker(latitude: Double, longitude: Double, @DrawableRes iconRes: Int) {
        val marker = mTencentMap!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)))
        marker?.setIcon(BitmapDescriptorFactory.fromResource(iconRes))
        marker?.hideInfoWindow()
    }

    /**
     * The listener is registered only between onStart and onStop, so mCurrentLocation stops
     * updating while the host is stopped.
     */
    fun onStart() {
        mapView.onStart()
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener)
    }

    fun onResume() {
        mapView.onResume()
    }

    fun onPause() {
        mapView.onPause()
    }

    fun onStop() {
        mapView.onStop()
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener)
    }

    fun onDestroy() {
        mapView.onDestroy()
    }

    private fun moveMap() {
        if (pointTracks.isNotEmpty()) {
            val originalLatLng = LatLng(mPreviousLocation!!.latitude, mPreviousLocation!!.longitude)
            val destLatLng = LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude)
            val distanceForMoveCamera = Utils.gps2m(originalLatLng, destLatLng)
            LatLngBounds.Builder().include(pointTracks)
            if (distanceForMoveCamera > 15) {
                mPreviousLocation = mCurrentLocation
                mTencentMap!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude)))
            }
        }
    }
}
