/*
 * Draws the selectable links around a fixed start point and tracks which one is selected. At
 * construction it indexes the package's links in a LinkSelector, centres the camera on the start
 * point, marks that point and registers itself for marker and map clicks. refresh rebuilds every
 * drawn link, one MapPair per link id, each time a camera move finishes. A marker click moves the
 * highlight to that link and a map click clears it, and each change is reported through callback
 * as true or false.
 */
package com.tencent.easyearn.newlyroute.collect.ui

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage
import com.tencent.routebase.framework.BackgroundHandler
import com.tencent.routebase.linkselect.LinkSelector
import com.tencent.routebase.utils.MapUtil
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.Polyline

class FastErrorMapManager(
    val map: TencentMap,
    taskPackage: IReadablePackage,
    initSelectLinkId: String?,
    val startPoint: LatLng?,
    val linkRadius: Float
) : TencentMap.OnMarkerClickListener, TencentMap.OnMapClickListener  {

    interface OnLinkSelectListener{
        fun onLinkSelect(selected: Boolean)
    }

    /**
     * Maps link id to its drawn marker and polyline. Marker clicks and refresh use it to restyle a
     * link by id.
     */
    private val mapPairs = ArrayMap<String, MapPair>()
    private val linkSelector : LinkSelector<IReadableLink>
    var callback: OnLinkSelectListener? = null
    /**
     * Can hold an id whose link is not currently drawn; refresh highlights that link again when it
     * reappears.
     */
    private var currentSelectLinkId: String? = initSelectLinkId
    val selectLinkId: String?
        get() = currentSelectLinkId

    init {
        val allLinks = taskPackage.getReadableLinks(9) as List<IReadableLink>
        linkSelector = LinkSelector(80)
        linkSelector.init(allLinks)
        map.setOnMarkerClickListener(this)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 17f))
        MapDrawer.drawMarker(map, startPoint, "报错起点")
        map.setOnMapClickListener(this)
        map.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener{
            override fun onCameraChangeFinished(cameraPosition: CameraPosition?) {
                refresh()
            }

            override fun onCameraChange(cameraPosition: CameraPosition?) {
                //nothing
            }
        })
        refresh()
        // The selector is built on the compute thread (select gives nothing until then): draw again once it is.
        BackgroundHandler().post { Handler(Looper.getMainLooper()).post { refresh() } }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // A marker without a tag returns false, which leaves the click to the map's default
        // handling.
        val id = marker?.tag as String? ?: return false
        if(id == currentSelectLinkId){
            return false //不允许反选
        }else{
            // Unhighlights the old link before the id changes. With no previous selection the
            // lookup yields null and nothing happens.
            mapPairs[currentSelectLinkId]?.update(false)
            currentSelectLinkId = id
            mapPairs[currentSelectLinkId]?.update(true)
            callback?.onLinkSelect(true)
            return true
        }
    }

    override fun onMapClick(latLng: LatLng?) {
        // Notifies only when something was selected, so repeated taps on empty map do not fire the
        // callback.
        if(currentSelectLinkId != null){
            mapPairs[currentSelectLinkId]?.update(false)
            currentSelectLinkId = null
            callback?.onLinkSelect(false)
        }
    }

    /**
     * Also called at the start of refresh, so every redraw begins with no pairs.
     */
    fun clear(){
        for(mapPair in mapPairs.values){
            mapPair.marker?.remove()
            mapPair.polyLine?.remove()
        }
        mapPairs.clear()
    }

    private fun refresh(){
        clear()
        // Always queries around startPoint, not the camera centre, so a camera move redraws the
        // same area.
        val links = linkSelector.select(startPoint, linkRadius)
        val killOverPass =  links.filter { link ->
            link.state != 2
        }
        for(link in killOverPass){
            if(link.reverse != null){
                // Only one direction of a two-way link is drawn: the link itself if its id ends in
                // N, otherwise its reverse. For example, with links aN and a that are each other's
                // reverse, both resolve to aN, and the containsKey check draws it once.
                val validLink = if(link.id.endsWith("N")) link else link.reverse
                if(!mapPairs.containsKey(validLink.id)){
                    mapPairs[validLink.id] = MapPair(map, validLink, false)
                }
            }else{
                // One-way links are keyed by their own id.
                mapPairs[link.id] = MapPair(map, link, false)
            }
        }
        // Restores the highlight, because every pair was redrawn unselected.
        mapPairs[currentSelectLinkId]?.update(true)
    }


    /**
     * Draws one link's marker and line when created, and restyles both on update.
     */
    private class MapPair(map: TencentMap, val link: IReadableLink, var isSelect: Boolean){
        var marker: Marker? = null
        var polyLine: Polyline? = null
        private val markerPos : LatLng by lazy {
            // Places the marker at the middle of the link's geometry. It is computed on first use,
            // which happens in init.
            MapUtil.getMidPos(link.latLngs)
        }
        init {
            marker = MapDrawer.drawMarker(map, markerPos, isSelect)
            // The tag carries the link id back to onMarkerClick.
            marker?.tag = link.id
            polyLine = MapDrawer.drawLine(map, link, isSelect)
        }
        fun update(isSelect: Boolean){
            // Skips the drawing calls when the state is unchanged.
            if(this.isSelect == isSelect) return
            this.isSelect = isSelect
            MapDrawer.updateMarker(marker, isSelect)
            MapDrawer.updateLine(polyLine, isSelect)
        }
    }

}
