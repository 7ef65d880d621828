/*
 * Shows a map in a bottom dialog with the user's position, a target marker inside a circle of
 * radius 30, and walking routes from the user to the target. onCreate sizes the window, then
 * initView inflates the buttons, registers the location listener and sets up the map. The first
 * location update with non-zero coordinates centres the camera and requests a walking route, and
 * the response draws polylines plus start and end markers. Later updates move and rotate the
 * direction marker. The MapView lifecycle is forwarded from onStart, onStop and
 * onDetachedFromWindow, which also unregisters the listener and removes the overlays.
 */
package com.tencent.easyearn.poiv2.ui.widget

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.util.DensityUtil
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.WalkingParam
import com.tencent.lbssearch.`object`.result.RoutePlanningObject
import com.tencent.lbssearch.`object`.result.WalkingResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory.fromResource
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions

/**
 * context must be a FragmentActivity because setBtnClickListener uses its lifecycleScope.
 */
class PoiPosCheckDialog(private val context: FragmentActivity,val targetLatLng: LatLng) : Dialog(context) {

    /**
     * findViewById only finds the MapView after setContentView in initView, so nothing may touch
     * this map before that.
     */
    private val tencentMap: TencentMap by lazy { findViewById<MapView>(R.id.mapView).map }
    private val tencentSearch: TencentSearch by lazy { TencentSearch(context) }
    /**
     * Read once on first use and never refreshed, so the route start and the initial marker
     * position come from this first snapshot, not from later location callbacks.
     */
    private val tencentLocation by lazy { EasyEarnLocationManager.getInstance().currentLocation }
    private val locationManager by lazy { EasyEarnLocationManager.getInstance() }
    /**
     * Created on first access at the one-time location snapshot; the first location callback
     * reaches it through the rotation update.
     */
    private val directionMarker by lazy {
        tencentMap.addMarker(
            MarkerOptions(LatLng(tencentLocation.latitude, tencentLocation.longitude))
                .icon(fromResource(R.mipmap.ic_marker_location))
                .anchor(0.5f, 0.78f)
                .zIndex(5.0f)
        )
    }
    private val targetMarker by lazy {
        tencentMap.addMarker(
            MarkerOptions(targetLatLng)
                .icon(fromResource(R.drawable.poi_ic_marker))
                .anchor(0.5f, 0.78f)
                .zIndex(5.0f)
        )
    }
    /**
     * strokeColor 0xffffff has a zero alpha byte, so the outline is transparent; the fill is set
     * in initView.
     */
    private val circleArea by lazy{
        tencentMap.addCircle(CircleOptions()
            .center(targetLatLng)
            .radius(30.0)
            .strokeColor(0xffffff)
            .clickable(false)
            .visible(true)
            .zIndex(2))
    }

    private var confirmBtn:TextView?=null

    private var dismissBtn:TextView?=null

    private var leftClickListener:View.OnClickListener?=null

    private var rightClickListener:View.OnClickListener?=null

    /**
     * Stays false until the first update with non-zero coordinates, which does the camera and
     * route setup; later updates only move the marker.
     */
    private var firstInit:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            val attributes = it.attributes
            // Full-width window anchored to the bottom.
            attributes.width = DensityUtil.getWidth()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            //去背景的阴影
            it.setBackgroundDrawableResource(android.R.color.transparent)
            attributes.horizontalMargin = 0f
            attributes.verticalMargin = 0f
            attributes.gravity = Gravity.CENTER
            it.attributes = attributes
            it.setWindowAnimations(R.style.BottomDialogAnimation)

            // Half the display height in pixels, e.g. a 2400 px display gives 1200.
            val dm = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(dm)
            val height = dm.heightPixels
            it.attributes.height = height / 2
        }
        // Runs after the window is configured, so the inflated content lands in the sized window.
        initView()
    }

    /**
     * A Dialog has no onResume, so the MapView gets both onStart and onResume here.
     */
    override fun onStart() {
        super.onStart()
        findViewById<MapView>(R.id.mapView).onStart()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onStop() {
        super.onStop()
        findViewById<MapView>(R.id.mapView).onStop()
    }

    /**
     * Unregistering first stops callbacks from touching the map; overlays are removed before the
     * MapView is destroyed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        locationManager.unregisterListener(locationListener)
        directionMarker?.remove()
        targetMarker?.remove()
        circleArea?.remove()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    private fun initView(){
        val contView = layoutInflater.inflate(R.layout.poi_pos_confirm_dialog_layout, null)
        confirmBtn = contView.findViewById(R.id.confirmBtn)
        dismissBtn = contView.findViewById(R.id.dismissBtn)
        // Uses listeners stored by setBtnClickListener before show; if none were set these are
        // null and clicks do nothing.
        dismissBtn?.setOnClickListener(leftClickListener)
        confirmBtn?.setOnClickListener(rightClickListener)

        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contView)
        setCanceledOnTouchOutside(false)
        // From here on each location update drives the camera, the route request and the direction
        // marker through locationListener.
        locationManager.registerListener(locationListener)
        initMapView()
        // Touching targetMarker and circleArea forces their lazy creation, so both appear at once;
        // 0x26 alpha gives a faint blue fill.
        targetMarker.isInfoWindowEnable = true
        circleArea.fillColor = 0x260000FF
    }

    /**
     * Listeners are kept and applied when the buttons are inflated in onCreate, and also once the
     * host activity is resumed; returns this for chaining.
     */
    fun setBtnClickListener(leftListener:View.OnClickListener,rightListener:View.OnClickListener):PoiPosCheckDialog{
        leftClickListener = leftListener
        rightClickListener = rightListener
        // Runs once the host activity is resumed; if the dialog has not been created yet the
        // buttons are null, and onCreate applies the stored listeners instead.
        context.lifecycleScope.launchWhenResumed {
            dismissBtn?.setOnClickListener(leftListener)
            confirmBtn?.setOnClickListener(rightListener)
        }
        return this
    }

    /**
     * The route starts at the snapshot location, not at the location from the callback that
     * triggered this request.
     */
    private fun refreshRoutePlan() {
        val walkingParam =
            WalkingParam(LatLng(tencentLocation.latitude, tencentLocation.longitude),targetLatLng )
        tencentSearch.getRoutePlan(walkingParam, object: HttpResponseListener<WalkingResultObject> {
            // A null result is ignored silently.
            override fun onSuccess(p0: Int, p1: WalkingResultObject?) {
                p1?.run {
                   showWalkingRoute(this)
                }
            }

            // Failures are only logged; no retry happens, since firstInit is set right after the
            // request.
            override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                LogUtils.e(p1)
                LogUtils.e(p2?.message)
            }
        })
    }

    /**
     * Draws every route, then a start marker at the first point of route 0 and an end marker at
     * the last point of the last route.
     */
    private fun showWalkingRoute(resultObject: WalkingResultObject){

        // Returns before drawing anything, so no start or end marker appears for an empty result.
        if (resultObject.result == null || resultObject.result.routes == null || resultObject.result.routes.size <= 0) {
            LogUtils.i("TAG", "路线结果为空")
            return
        }
        val pathCount: Int = resultObject.result.routes.size
        // 绘制路线
        for (i in 0 until pathCount) {
            val route: WalkingResultObject.Route = resultObject.result.routes[i]
            // Colour is i+1 with full alpha, so every route gets a different opaque integer
            // colour.
            tencentMap.addPolyline((PolylineOptions().addAll(route.polyline).color((0xFF000000.toInt()) or (i+1)).width(20f)))
            LogUtils.i("TAG", "distance:" + route.distance + " duration:" + route.duration + " mode:" + route.mode + " direction:" + route.direction)
            val stepSize: Int = route.steps.size
            for (k in 0 until stepSize) {
                val step: RoutePlanningObject.Step = route.steps[k]
                LogUtils.i("TAG", "step:" + step.road_name + " " + step.distance + " " + step.instruction + " " + step.act_desc + " " + step.dir_desc)
            }
            // The camera is moved once per route with 100 px padding, so with several routes the
            // last route's bounds decide the final view.
            tencentMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.builder().include(route.polyline).build(),
                    100
                )
            )
        }
        // 绘制起点
        tencentMap.addMarker(
            MarkerOptions(resultObject.result.routes[0].polyline[0])
                .icon(fromResource(R.drawable.poi_ic_pos_start))
                .anchor(0.5f, 0.78f)
                .zIndex(5.0f)
        )
        // 绘制终点
        tencentMap.addMarker(
            MarkerOptions(resultObject.result.routes.last().polyline.last())
                .icon(fromResource(R.drawable.poi_ic_pos_target))
                .anchor(0.5f, 0.78f)
                .zIndex(5.0f)
        )
    }

    /**
     * Locks the map to a flat, unrotated view, so cameraBearing in the listener normally stays 0.
     */
    private fun initMapView(){
        tencentMap.setMapStyle(3)
        tencentMap.isBuilding3dEffectEnable = false
        // 设置地图属性
        tencentMap.uiSettings.let {
            //隐藏缩放控件
            it.isZoomControlsEnabled = false
            it.isMyLocationButtonEnabled = false
            it.isScaleViewEnabled = true
            it.logoSize = -3
            it.scaleViewPosition = 0
            it.isRotateGesturesEnabled = false
            //调整Logo的位置
            it.logoPosition = 0
            //隐藏指南针
            it.isCompassEnabled = false
            //禁用倾斜手势
            it.isTiltGesturesEnabled = false
            //禁用旋转手势
            it.isRotateGesturesEnabled = false
        }
        // Resets both rotation and skew to 0.
        tencentMap.moveCamera(CameraUpdateFactory.rotateTo(0f,0f))
    }


    private val locationListener = object : LocationListener{
        override fun onLocationChange(location: TencentLocation) {
            // Rejects a fix if either coordinate is exactly zero, e.g. latitude 0.0 with longitude
            // 113.0 is dropped.
            if (location.latitude == 0.0 || location.longitude == 0.0) {
                // 忽略无效的零坐标
                return
            }
            if (!firstInit) {
                // Centres on the first valid fix at zoom 14; the direction marker stays at the
                // snapshot position until the next update.
                tencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(location.latitude, location.longitude),
                        14.0f
                    )
                )
                refreshRoutePlan()
                firstInit = true
            } else {
                // Only updates after the first one move the marker.
                directionMarker.position = LatLng(location.latitude, location.longitude)
            }


            tencentMap.let {
                // A missing camera position or a NaN bearing both fall back to 0, so the sum below
                // is never NaN from the camera side.
                val bearing = if (tencentMap.cameraPosition != null)
                    tencentMap.cameraPosition.bearing
                else
                    0f
                val cameraBearing = if (bearing.isNaN()) 0f else bearing
                // Above 4 m/s the GPS course is used, otherwise the device heading; adding the
                // camera bearing keeps the arrow aligned on a rotated map.
                directionMarker.rotation =
                    if (location.speed > 4.0f) location.bearing + cameraBearing
                    else location.direction.toFloat() + cameraBearing
            }
        }

        // Location errors and state changes are ignored; the map keeps its last drawn state.
        override fun onLocationGetError(code: Int) {
        }

        override fun onLocationStateChange(status: Int) {
        }
    }

}
