/*
 * Wraps a MapView so that a host screen can forward its lifecycle calls, and prepares the map for
 * indoor display as soon as it is built. Construction runs initView, which turns on indoor maps
 * and zoom controls and attaches an indoor-state listener that only logs and returns true.
 * onResume and onPause pair the map's own resume and pause with registering and unregistering
 * locationListener on EasyEarnLocationManager, so location callbacks arrive only between those two
 * calls. The other lifecycle methods only forward to mapView.
 */
package com.tencent.easyearn.indoorlocation.map

import android.content.Context
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorlocation.R
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding

/**
 * 室内定位地图
 */

class IndoorLocationMap(
    val context: Context,
    val mapView: MapView
) {

    /**
     * Set in initView during construction; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tencentMap: TencentMap

    /**
     * Kotlin runs initializers in declaration order, so locationListener below is still null while
     * initView runs, and initView must not use it.
     */
    init {
        initView()
    }

    /**
     * Of the three callbacks, only the state change does anything; location updates and errors are
     * ignored.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChange(tencentLocation: TencentLocation) {

        }

        override fun onLocationStateChange(status: Int) {
            // 14: 定位权限未开启
            if (status == 14) {
                ToastUtil.toastStr(context.getString(R.string.GPS_not_allowed))
            }
        }

        override fun onLocationGetError(p0: Int) {

        }
    }

    fun onResume() {
        mapView.onResume()
        // Registration is undone in onPause, so each onResume must be matched by an onPause to
        // avoid a second registration of the same listener.
        EasyEarnLocationManager.getInstance().registerListener(locationListener)
    }

    fun onPause() {
        mapView.onPause()
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener)
    }

    fun onStart() {
        mapView.onStart()
    }

    fun onStop() {
        mapView.onStop()
    }

    fun onRestart() {
        mapView.onRestart()
    }

    fun onDestroy() {
        mapView.onDestroy()
    }

    private fun initView() {

        tencentMap = mapView.map

        var uiSetting = tencentMap.uiSettings
        tencentMap.projection

        tencentMap.setIndoorEnabled(true)

        uiSetting.isZoomControlsEnabled = true

        tencentMap.setOnIndoorStateChangeListener(object : TencentMap.OnIndoorStateChangeListener{

            override fun onIndoorBuildingFocused(): Boolean {
                LogUtils.d("IndoorLocationMap","onIndoorBuildingFocused")
                return true
            }
            override fun onIndoorLevelActivated(indoorBuilding: IndoorBuilding?): Boolean {
                LogUtils.d("IndoorLocationMap","onIndoorLevelActivated")
                return true

            }
            override fun onIndoorBuildingDeactivated(): Boolean {
                LogUtils.d("IndoorLocationMap","onIndoorBuildingDeactivated")
                return true
            }
        })
    }
}
