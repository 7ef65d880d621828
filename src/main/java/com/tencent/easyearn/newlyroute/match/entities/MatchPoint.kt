/*
 * Holds one candidate match of a GPS point onto a link, with its geometry measures and a weight
 * that drives the matching result. Setting weightValue calls notifyChange(flag) on the AbsElement
 * base, and compareTo orders candidates by the same weightValue.
 */
package com.tencent.easyearn.newlyroute.match.entities

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.newlyroute.match.entities.basic.GpsPoint
import com.tencent.easyearn.newlyroute.match.utils.collections.AbsElement

/**
 * weight is WEIGHT_MAX minus weightValue, so a weightValue of 0.5 gives a weight of 1.0, and a
 * lower weightValue gives a higher weight.
 */
private const val WEIGHT_MAX = 1.5

data class MatchPoint(val link: IWritableLink,
                      // 一度匹配
                      val originPoint: GpsPoint,
                      // 二度匹配的目标Point
                      var destPoint: GpsPoint) : AbsElement<MatchPoint>() {

    // 垂线长度
    var prjDist = 0.0

    // originPoint距离link的夹角（以link为基准）
    var diffAngle = 0.0

    // originPoint距离link的夹角（以originPoint为基准）
    var lineDiffAngle = 0.0

    // 权重值：整个匹配计算结果以该值为基准
    var weightValue = 0.0
        set(value) {
            // The flag must be read before the field is overwritten; it is true only when the
            // value drops, e.g. 0.8 to 0.3.
            val flag = field > value
            field = value
            notifyChange(flag)
        }

    // 衰减的权重值
    var weightOffset = 0.0

    // 在link上的偏移点下标
    var offsetIdx = 0

    // 在shape中的偏移
    var shapeStartOffsetFromLink = 0.0

    // 偏离shape首点的距离
    var offsetFromShapeStart = 0.0

    val weight
        get() = WEIGHT_MAX - weightValue

    val linkId: String = link.id

    /**
     * Uses the sign of the difference instead of converting it to Int, so 0.2 against 0.7 gives -1
     * rather than truncating to 0; a NaN difference yields 0.
     */
    override fun compareTo(other: MatchPoint): Int {
        var tmp = weightValue - other.weightValue
        if (tmp > 0) return 1
        if (tmp < 0) return -1
        return 0
    }

    override fun toString(): String {
        // Link type prints as A for auxiliary links and M otherwise.
        return "M{$linkId[${if(link.isAuxiliary) "A" else "M"}]:" +
                " $offsetIdx [weightValue = $weightValue prjDist = $prjDist" +
                " diffAngle = $diffAngle, lineDiffAngle = $lineDiffAngle," +
                " speed=${originPoint.speed}]}"
    }
}
