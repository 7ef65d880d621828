/*
 * Holds the MatchPoints found for one track point, plus the distance to the previous track point
 * that LinkMatcher.match fills in; predicate filters prune it in place.
 */
package com.tencent.easyearn.confirm.match.processors.impl.core

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.utils.collections.DynamicSortedList

class MatchCandidates(
    val trackPoint: ITrackPoint
) : DynamicSortedList<MatchPoint>() {

    var distanceFromLastPoint = 0.0

    override fun contains(element: MatchPoint): Boolean = super.contains(element)
    /**
     * Checks only the first element: returns it when its weightValue is below 1.5, otherwise null,
     * and an empty list also gives null.
     */
    fun firstValidOrNull(): MatchPoint? = firstOrNull()?.takeIf { it.weightValue < 1.5 }
    override val size: Int
        get() = super.size

    override fun indexOf(element: MatchPoint): Int = super.indexOf(element)
    /**
     * Removes each element the predicate rejects, through the iterator so removal during traversal
     * works; remove(block) is the inverse.
     */
    fun keep(block: (MatchPoint) -> Boolean) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (!block(iterator.next())) iterator.remove()
        }
    }

    override fun lastIndexOf(element: MatchPoint): Int = super.lastIndexOf(element)
    fun remove(block: (MatchPoint) -> Boolean){
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (block(iterator.next())) iterator.remove()
        }
    }

    override fun remove(element: MatchPoint): Boolean = super.remove(element)
    override fun removeAt(index: Int): MatchPoint = super.removeAt(index)
    override fun toString(): String {
        return joinToString(prefix = "\n", separator = "\n", postfix = "\n")
    }
}
