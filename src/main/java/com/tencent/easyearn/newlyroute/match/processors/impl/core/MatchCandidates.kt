/*
 * Holds the ranked candidate match points for one track point, together with that point and its
 * distance from the previous point. MatchCandidatesGroup adds up that distance to size its
 * decision buffer. keep and remove filter the list in place. firstValidOrNull accepts the first
 * element only when its weightValue is below 1.5, the same threshold the group uses.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.core

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.entities.MatchPoint
import com.tencent.easyearn.newlyroute.match.utils.collections.DynamicSortedList

/**
 * 一个定位点匹配到的link候选列表，同时保留对应的原始定位点
 */
class MatchCandidates(
    val trackPoint: ITrackPoint
) : DynamicSortedList<MatchPoint>() {

    // 距离上一个匹配点的距离
    var distanceFromLastPoint: Double = 0.0

    /**
     * These overrides and the ones below only pass through to the superclass.
     */
    override fun contains(link: MatchPoint): Boolean = super.contains(link)

    override val size: Int
        get() = super.size

    override fun indexOf(link: MatchPoint) = super.indexOf(link)

    override fun lastIndexOf(link: MatchPoint) = super.lastIndexOf(link)

    override fun remove(link: MatchPoint) = super.remove(link)

    override fun removeAt(index: Int): MatchPoint {
        return super.removeAt(index) as MatchPoint
    }


    // 保留符合条件的link
    fun keep(block: (MatchPoint) -> Boolean) {
        // Elements are dropped through the iterator, so the list can be changed while it is being
        // walked. A block that rejects every entry leaves the list empty.
        val iterator = iterator()
        while (iterator.hasNext()) {
            val matchPoint = iterator.next()
            if (!block(matchPoint)) {
                iterator.remove()
            }
        }
    }

    // 移除符合条件的link
    fun remove(block: (MatchPoint) -> Boolean) {
        // Works like keep with the test inverted: entries for which the block returns true are
        // removed.
        val iterator = iterator()
        while (iterator.hasNext()) {
            val matchPoint = iterator.next()
            if (block(matchPoint)) {
                iterator.remove()
            }
        }
    }

    // 返回第一个匹配点，其权重不小于1.5时返回null
    fun firstValidOrNull(): MatchPoint? =
        firstOrNull()?.takeIf { it.weightValue < 1.5 }

    /**
     * Puts each candidate on its own line, with a leading and a trailing newline.
     */
    override fun toString(): String =
        joinToString(prefix = "\n", separator = "\n", postfix = "\n")
}
