/*
 * Draws task packages on a map as price markers, plus one highlighted marker with an area polygon
 * and preview lines for the selected package. drawAllMarkers replaces the item list, adds a normal
 * marker for each item except the selected one and moves the camera over all positions;
 * drawSelectTask then draws the selected package from its data source. Both marker styles are
 * rendered by filling a shared inflated view and snapshotting it with an IconGenerator, so each
 * icon shows the view state set just before makeIcon. clearSelect turns the previous selection
 * back into a normal marker, and clear removes tracked markers, the selection and preview lines.
 */
package com.tencent.easyearn.newlyroute.ui.detail

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.PreviewDrawer
import com.tencent.easyearn.newlyroute.model.PkgBriefItem
import com.tencent.easyearn.util.DensityUtil
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polygon
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions
import com.tencent.tencentmap.mapsdk.vector.utils.ui.IconGenerator

/**
 * @Description 任务包绘制器
 *
 */

class PackTaskDrawer(private val mapView: MapView){
    /**
     * Last list passed to drawAllMarkers; drawSelectTask searches it for the selected package so
     * the selected marker can carry the matching item as its tag.
     */
    private val data: MutableList<PkgBriefItem> = mutableListOf()
    /**
     * One shared template for every normal marker; its child views are overwritten per item before
     * rendering, so it always holds the state of the last item drawn.
     */
    private val view by lazy { LayoutInflater.from(mapView.context).inflate(R.layout.route_cluster_marker,null)}
    private val selectView by lazy { LayoutInflater.from(mapView.context).inflate(R.layout.route_cluster_marker_select,null)}
    /**
     * The generator is bound to the normal template, so each makeIcon call snapshots whatever was
     * last written into that view; the typeface is applied once here.
     */
    private val mIconGenerator = IconGenerator(mapView.context).run {
        val typeFace = Typeface.createFromAsset(mapView.context.assets,"dinpro-bold.otf")

        view.findViewById<TextView>(R.id.tv_money).typeface = typeFace
        view.findViewById<TextView>(R.id.tv_price).typeface = typeFace
        setContentView(view)
        this
    }
    /**
     * Same setup for the selected style, kept on its own template so writing selection values
     * leaves the normal template untouched.
     */
    private val selectIconGenerator = IconGenerator(mapView.context).run {
        val typeFace = Typeface.createFromAsset(mapView.context.assets,"dinpro-bold.otf")

        selectView.findViewById<TextView>(R.id.tv_money).typeface = typeFace
        selectView.findViewById<TextView>(R.id.tv_price).typeface = typeFace
        setContentView(selectView)
        this
    }

    private val mPreviewDrawer: PreviewDrawer = PreviewDrawer(mapView)
    /**
     * Normal markers added by this class, including ones restored by clearSelect; the selected
     * marker is held apart in mCurSelect.
     */
    private val markers : MutableList<Marker> = mutableListOf()
    /**
     * Set together with mCurPolygon at the end of drawSelectTask and reset together by clearSelect
     * and clear.
     */
    private var mCurSelect: Marker?=null
    private var mCurPolygon : Polygon? = null


    /**
     * 绘制列表中任务包所有任务点
     */
    fun drawAllMarkers(newData: List<PkgBriefItem>, selectTaskId: String){
        updateData(newData)
        val points = arrayListOf<com.tencent.tencentmap.mapsdk.maps.model.LatLng>()
        data.forEach {
            val type = it.type
            // Every field is set for each item because the shared view keeps the previous item's
            // values; the count label is hidden for all items.
            view.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_price).text = String.format("%.2f",it.price)
            // Example: type 3 gets the update icon, type 4 the no-link icon, and any other value,
            // such as 1, the route icon.
            when (type){
                2,3->
                    view.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_update)
                4->
                    view.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_nolink)
                else ->{
                    view.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_route)
                }
            }
            if (it.accept == 1){
                view.findViewById<ImageView>(R.id.iv_accept).setImageResource(R.drawable.ic_marker_accept)
                view.findViewById<ImageView>(R.id.iv_accept).visibility = View.VISIBLE
            }
            else{
                view.findViewById<ImageView>(R.id.iv_accept).visibility = View.GONE
            }


            // The position is collected before the selection check, so the selected package still
            // counts when framing the camera even though it gets no normal marker here.
            it.pos?.let { point->
                points.add(point)
            }
            if (selectTaskId == it.pkgId){
                return@forEach
            }
            // makeIcon runs only after all fields are set, so the bitmap matches this item; the
            // item is stored as the tag so clicks and lookups can find it.
            mapView.map.addMarker(MarkerOptions(it.pos).run {
                this.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()))
                this.anchor(0.5f,1.0f)
                this.zIndex(3f)
                this.infoWindowEnable(false)
                this
            }).let {marker ->
                marker.tag = it
                markers.add(marker)
            }
        }

        // With no positions the camera is left where it is.
        if (points.size <= 0) return

        // One point gives no area to fit, so the camera only moves to it and keeps the current
        // zoom.
        if (points.size == 1){
            val pos = CameraUpdateFactory.newLatLng(com.tencent.tencentmap.mapsdk.maps.model.LatLng(points[0].latitude,points[0].longitude))
            mapView.map.moveCamera(pos)
        }
        else{
            val padding = DensityUtil.dip2px(40f)
            val bounds = LatLngBounds.Builder().include(points).build()
            // The first padding is half the others; for example, if dip2px returns 120 the call
            // gets 60, 120, 120, 120.
            val cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds,(padding*0.5).toInt(),padding,padding,padding)
            mapView.map.moveCamera(cameraUpdate)
        }
    }

    /**
     * 绘制选择的任务包任务点
     */
    fun drawSelectTask(packageSource: IPackageDataSource){
        // Ends as the last list item whose pkgId equals the package id, or null if the package is
        // not in the list, in which case the selected marker and polygon get a null tag.
        var selectPackData: PkgBriefItem? =null
        //查找选中任务包对应的列表数据
        data.forEach {
            if (packageSource.getBasicPackage().packageId == it.pkgId){
                selectPackData = it
            }
        }

        // The old selection is restored before the select view is rewritten, so at most one
        // selected marker and polygon exist at a time.
        clearSelect()

        //新数据
        packageSource.getBasicPackage().packageType.let {type->
            selectView.findViewById<TextView>(R.id.tv_price).text = String.format("%.2f",packageSource.getBasicPackage().packagePrice)
            when (type){
                2,3->
                    selectView.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_update_select)
                4->
                    selectView.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_nolink_select)
                else ->{
                    selectView.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_route_select)
                }
            }
        }

        if (packageSource.getBasicPackage().packageAccept == 1){
            selectView.findViewById<ImageView>(R.id.iv_accept).setImageResource(R.drawable.ic_marker_accept)
            selectView.findViewById<ImageView>(R.id.iv_accept).visibility = View.VISIBLE
        }
        else{
            selectView.findViewById<ImageView>(R.id.iv_accept).visibility = View.GONE
        }

        // Placed at the data source's package location rather than the list item's position.
        val marker = mapView.map.addMarker(MarkerOptions(packageSource.getBasicPackage().packageLocation).run {
            this.icon(BitmapDescriptorFactory.fromBitmap(selectIconGenerator.makeIcon()))
            this.anchor(0.5f,1.0f)
            this.zIndex(3f)
            this.infoWindowEnable(false)
            this
        }).apply {
            tag = selectPackData
        }

        // The polygon sits at z-index 0, under the markers at 3, and copies the marker's tag so
        // both point to the same item.
        val polygon = mapView.map.addPolygon(PolygonOptions().run {
            this.zIndex(0)
            this.add(packageSource.getBasicPackage().edge)
            this.fillColor(0x19FF8400)
            this.strokeColor(0xFFFFFF)
            this.strokeWidth(5f)
            this
        }).apply {
            this.tag = marker.tag
        }

        // Preview lines are drawn only for accepted packages; clearSelect and clear remove them.
        if (packageSource.getBasicPackage().packageAccept == 1 ){
            val readableList = packageSource.getReadablePackage().getReadableLinks(13)
            mPreviewDrawer.draw(readableList,null)
        }

        mCurSelect = marker
        mCurPolygon = polygon

    }


    /**
     * 重绘地图上的预览线
     */
    fun reDrawLinks(cameraPosition: CameraPosition) {
        // Passes camera changes on so the preview lines are repainted for the new view.
        mPreviewDrawer.triggerRepaint(cameraPosition)
    }

    private fun clearSelect(){
        if (mCurSelect == null ) return
        // A safe cast: the selected marker's tag is null when the selected package was not in
        // the list, and then only the polygon and preview lines are dropped.
        val data = mCurSelect?.tag as? PkgBriefItem
        // The selection is removed and nulled before restoring, so a repeated call stops at the
        // guard above.
        mCurSelect?.remove()
        mCurSelect = null
        mCurPolygon?.remove()
        mCurPolygon = null
        mPreviewDrawer.clear()
        data?.let {
            val type = it.type
            // The badge visibility is reset here from the item, since the shared view holds the
            // badge state of whichever item was drawn last.
            view.findViewById<ImageView>(R.id.iv_accept).setImageResource(R.drawable.ic_marker_accept)
            view.findViewById<ImageView>(R.id.iv_accept).visibility = if (it.accept == 1) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tv_price)
                    .text = String.format("%.2f",it.price)
            when (type){
                2,3->
                    view.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_update)
                4->
                    view.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_nolink)
                else ->{
                    view.findViewById<ImageView>(R.id.iv_task_type).setImageResource(R.drawable.ic_type_route)
                }
            }

            val marker = mapView.map.addMarker(MarkerOptions(it.pos).run {
                this.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()))
                this.anchor(0.5f,1.0f)
                this.zIndex(3f)
                this.infoWindowEnable(false)
                this
            }).apply {
                tag = data
            }
            // The restored marker is tracked so a later clear removes it from the map.
            markers.add(marker)
        }
    }


    /**
     * 更新数据
     */
    private fun updateData(newData: List<PkgBriefItem>){
        // Replaces the list wholesale; drawSelectTask only matches against these items.
        data.clear()
        data.addAll(newData)
    }


    /**
     * 清除全部元素
     */
    fun clear(){
        // Each tracked normal marker is removed from the map, then the selected marker, its
        // polygon and the preview lines.
        markers.forEach {
            it.remove()
        }
        mCurPolygon?.remove()
        mCurPolygon = null
        mCurSelect?.remove()
        mCurSelect = null
        mPreviewDrawer.clear()
    }

    /**
     * 删除某个marker
     */
    fun removeMarker(marker: Marker){
        // Only the tracked list changes; the marker stays on the map and clear no longer removes
        // it.
        markers.remove(marker)
    }


}
