/*
 * Places bus stop markers on a Tencent map and removes them again. draw turns a BusDetailItem into
 * marker options through the shared WalkClusterItemMarkerOptionHolder and keeps every added
 * marker. clear removes all kept markers from the map.
 */
package com.tencent.easyearn.bus.map

import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.routebase.marker.WalkClusterItemMarkerOptionHolder
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker

class BusRTStopDrawer {

    /**
     * Holds every marker added by draw so that clear can remove them; the list is created on first
     * use.
     */
    private val markers by lazy { ArrayList<Marker>() }

    fun draw(map: TencentMap, item: BusDetailItem) {
        val markerOptions = item.pos.let {
            // The anonymous adapter exposes the item to the shared holder, which picks the marker
            // options; fields BusDetailItem does not supply are answered with fixed values.
            WalkClusterItemMarkerOptionHolder.getInstance()
                .getMarkerOptions(object : WalkClusterItemMarkerOptionHolder.ClusterItemInterface {
                    override fun getPrice(): Double {
                        return item.price
                    }

                    override fun getType(): Int {
                        return item.type
                    }

                    override fun getPosition(): LatLng {
                        return item.pos
                    }

                    override fun isUrgent(): Boolean {
                        return false
                    }

                    override fun isAward(): Boolean {
                        return false
                    }

                    override fun isRoad(): Boolean {
                        return false
                    }

                    override fun isAccepted(): Boolean {
                        // Only an accept value of exactly 1 counts as accepted; 0, 2 or any other
                        // value does not.
                        return item.accept == 1
                    }

                    override fun isExclusive(): Boolean {
                        return item.isExclusive
                    }

                    override fun getDecimalPrice(): String {
                        return ""
                    }

                    override fun getUnitPrice(): Int {
                        return 0
                    }

                })
                .position(item.pos)
                .zIndex(3f)
                .anchor(0.5f, 0.7f)
                .infoWindowEnable(false)
        }

        // The returned marker is kept so that a later clear can remove it from the map.
        markers.add(map.addMarker(markerOptions))
    }

    fun clear() {
        markers.forEach {
            it.remove()
        }
        // Emptying the list after removal means a second clear, or the next draw, starts with no
        // stale markers.
        markers.clear()
    }
}
