package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLineFrag
import com.tencent.easyearn.confirm.match.utils.ext.distance
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Straight segment between two points; type 2 marks a matched stretch and 0 an unmatched one.
 */
class LineFragmentImpl(
    val startPoint: LatLng,
    val endPoint: LatLng
) : IWritableLineFrag {

    private val points by lazy {
        listOf(startPoint, endPoint)
    }

    private val length by lazy {
        startPoint.distance(endPoint)
    }

    var type = 0

    // A fragment stands alone in its line's list; nothing reads an index of its own.
    override fun getIndex(): Int = 0
    override fun getPoint(): LatLng = endPoint
    override fun length(): Double = length
}
