/*
 * Keeps one arrow marker on the map at the device's reported position and turns it to show
 * heading. start registers a listener with the shared location manager, and stop removes the same
 * listener, so the two should be called as a pair. Between those calls, each non-null fix moves
 * the marker, and the first fix creates it. The marker is held in mDirection and reused for every
 * later fix.
 */
package com.tencent.easyearn.newlyroute.ui.detail

import android.content.Context
import android.graphics.BitmapFactory
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.logic.location.LocationListener
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

class LocationMarkerView {
    val mContext: Context
    val mTencentMap: TencentMap
    /**
     * Null until the first non-null fix arrives; after that, only its position and rotation are
     * changed.
     */
    var mDirection: Marker? = null

    constructor(context: Context, tencentMap: TencentMap) {
        mContext = context
        mTencentMap = tencentMap
    }

    fun start() {
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener)
    }

    fun stop() {
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener)
    }

    @Suppress("UNINITIALIZED_VARIABLE") // read only once a fix arrives, after the constructor
    private val mLocationListener = object : LocationListener {
        override fun onLocationChange(tencentLocation: TencentLocation?) {
            if (null == tencentLocation) {
                return
            }
            try {
                val latLng = LatLng(tencentLocation.latitude, tencentLocation.longitude)
                if (mDirection == null) {
                    mDirection = mTencentMap.addMarker(
                        MarkerOptions(latLng)
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    BitmapFactory.decodeResource(
                                        mContext.resources,
                                        R.mipmap.route_ic_location_arrow
                                    )
                                )
                            )
                            .zIndex(4f)
                            .anchor(0.5f, 0.5f)
                    )
                    // Turning the info window off means tapping the arrow opens no popup.
                    mDirection?.isInfoWindowEnable = false
                } else {
                    mDirection?.position = latLng
                }
                // The rotation is the camera bearing plus a heading. When speed is above 4.0, the
                // heading is the fix's bearing; otherwise it is the direction plus 90. For
                // example, a camera bearing of 30 and a travel bearing of 100 give a rotation of
                // 130.
                val cameraAngle = mTencentMap.cameraPosition.bearing
                val angle =
                    if (tencentLocation.speed > 4.0f) tencentLocation.bearing else (tencentLocation.direction + 90).toFloat()
                mDirection?.rotation = cameraAngle + angle
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onLocationStateChange(i: Int) {

        }

        override fun onLocationGetError(code: Int) {
            // Every error code shows the same toast, and the marker is left where it was.
            ToastUtil.toastStr("检测到定位环境存在问题，请检查")
        }
    }
}
