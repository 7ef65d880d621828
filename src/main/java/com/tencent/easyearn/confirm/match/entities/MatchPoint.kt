/*
 * Holds one candidate match of a GPS point onto a link, with the projected point, angle
 * differences and a weight used for ranking. Candidates are ordered by weightValue alone through
 * compareTo, while equals and hashCode use every constructor value.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.easyearn.confirm.match.utils.collections.AbsElement

class MatchPoint(
    val link: IWritableLink,
    val originPoint: GpsPoint,
    var destPoint: GpsPoint,
    var prjDist: Double = 0.0,
    var diffAngle: Double = 0.0,
    var lineDiffAngle: Double = 0.0,
    var weightValue: Double = 0.0,
    var offset: Double = 0.0,
    var rank: Int = 0,
    private val startOffset: Double = 0.0,
    private val endOffset: Double = 0.0
) : AbsElement<MatchPoint>(), Comparable<MatchPoint> {

    /**
     * Read once from link when the point is built.
     */
    val linkId: String = link.linkId

    /**
     * Worked out from weightValue on each read: a weight of 0.4 gives 1.1, and any weight above
     * 1.5 gives a negative result.
     */
    val invertedWeight: Double
        get() = 1.5 - weightValue

    /**
     * Sorts ascending by weightValue only. Weights 0.3 against 0.7 give -1. Equal weights give 0
     * even when other fields differ, and a NaN weight on either side also gives 0 because both
     * tests fail.
     */
    override fun compareTo(other: MatchPoint): Int =
        (when {
            weightValue - other.weightValue > 0.0 -> 1
            weightValue - other.weightValue < 0.0 -> -1
            else -> 0
        })

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchPoint) return false

        if (link != other.link) return false
        if (originPoint != other.originPoint) return false
        if (destPoint != other.destPoint) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode below.
        if (prjDist.compareTo(other.prjDist) != 0) return false
        if (diffAngle.compareTo(other.diffAngle) != 0) return false
        if (lineDiffAngle.compareTo(other.lineDiffAngle) != 0) return false
        if (weightValue.compareTo(other.weightValue) != 0) return false
        if (offset.compareTo(other.offset) != 0) return false
        if (rank != other.rank) return false
        if (startOffset.compareTo(other.startOffset) != 0) return false
        if (endOffset.compareTo(other.endOffset) != 0) return false

        return true
    }

    /**
     * Includes the mutable fields, so changing destPoint, prjDist or any other var while the point
     * is a HashMap key or HashSet member leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = link.hashCode()
        result = 31 * result + originPoint.hashCode()
        result = 31 * result + destPoint.hashCode()
        result = 31 * result + prjDist.hashCode()
        result = 31 * result + diffAngle.hashCode()
        result = 31 * result + lineDiffAngle.hashCode()
        result = 31 * result + weightValue.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + rank
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + endOffset.hashCode()
        return result
    }

    override fun toString(): String {
        return "M{$linkId: $rank [weightValue = $weightValue prjDist = $prjDist diffAngle = $diffAngle, lineDiffAngle = $lineDiffAngle, speed=${originPoint.speed}]}"
    }
}
