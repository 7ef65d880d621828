/*
 * Straight line fragment between two points. Its point list and length are computed on first use
 * and then cached, and only the module-internal state can change after construction.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLineFrag
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class LineFragmentImpl(val startPoint: LatLng,
                       val endPoint: LatLng): IWritableLineFrag {
    override fun getStart(): LatLng = startPoint

    override fun getEnd(): LatLng = endPoint

    private val latlngList: List<LatLng> by lazy { listOf(startPoint, endPoint) }

    override fun getLatlngs(): List<LatLng> = latlngList

    /**
     * Starts at 0, can be written only inside this module, and is read through getState.
     */
    internal var state: Int = 0

    override fun getState(): Int {
        return state
    }

    private val length by lazy { startPoint distanceBetween endPoint }

    override fun length(): Double {
        return length
    }
}
