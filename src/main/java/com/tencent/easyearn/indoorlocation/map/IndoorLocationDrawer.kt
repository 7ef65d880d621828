/*
 * Puts one marker per indoor-location item on a TencentMap and keeps track of every marker it adds
 * so they can all be removed together. draw wraps the item in a ClusterItemInterface object and
 * asks the WalkClusterItemMarkerOptionHolder singleton for marker options. It then sets position,
 * z-index, anchor and info window on those options and adds the marker. clear removes each tracked
 * marker, so the markers list is the only state that draw and clear share.
 */
package com.tencent.easyearn.indoorlocation.map

import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.routebase.marker.WalkClusterItemMarkerOptionHolder
import com.tencent.routebase.marker.WalkClusterItemMarkerOptionHolder.ClusterItemInterface
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker

/**
 * 室内定位地图绘制器
 */

class IndoorLocationDrawer {

    /**
     * Holds every marker added by draw since the last clear; the list is created on first use.
     */
    private val markers : ArrayList<Marker> by lazy {
        ArrayList<Marker>()
    }

    fun draw(map: TencentMap, item: IndoorLocationDetailItem) {

        val option = item.pos

        var marker = map.addMarker(
            WalkClusterItemMarkerOptionHolder.getInstance().getMarkerOptions(object : ClusterItemInterface {
                override fun getPrice(): Double {
                    return item.price
                }

                override fun getPosition(): LatLng {
                    return item.pos
                }

                override fun getDecimalPrice(): String {
                    return ""
                }

                override fun isAccepted(): Boolean {
                    // Only an accept value of exactly 1 counts as accepted; 0, 2 or any other
                    // value gives false.
                    return item.accept == 1
                }

                override fun getUnitPrice(): Int {
                    return 0
                }

                override fun getType(): Int {
                    return item.type
                }

                override fun isExclusive(): Boolean {
                    return  item.exclusive
                }

                override fun isAward(): Boolean {
                    return false
                }

                override fun isRoad(): Boolean {
                    return false
                }

                override fun isUrgent(): Boolean {
                    return false
                }
            })
                .position(option)
                .zIndex(3.0f)
                .anchor(0.5f, 0.7f)
                .infoWindowEnable(false)
        )

        // Without this entry, clear could not remove the marker from the map later.
        markers.add(marker)

    }

    fun clear() {

        for (marker in markers) {
            marker.remove()
        }
        // Emptying the list after the loop keeps a second clear from removing the same markers
        // again.
        markers.clear()
    }
}
