/*
 * Tracks a straight line from startPos to endPos that holds up to two matched track points: prev
 * is kept nearest the start and next farthest from it. updateMatch moves state from 0 to 1,
 * setEndFixed may move it to 2, and reset returns it to 0. splitFragments cuts the line at the
 * matches, and the leading and trailing lengths sum the fragments before or after the type-2 ones.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLine
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLineFrag
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.match.utils.ext.distance
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class LineImpl(
    private val lineId: Int,
    val startPos: LatLng,
    val endPos: LatLng,
    state: Int
) : IWritableLine {
    private var prevMatch: IMatchPoint? = null
    private var nextMatch: IMatchPoint? = null
    private var endFixed = false

    private val length by lazy {
        startPos.distance(endPos)
    }

    var state = state

    override fun length() = length
    private val prevPoint get() = prevMatch?.let { LatLng(it.matchLat, it.matchLng) }
    private val nextPoint get() = nextMatch?.let { LatLng(it.matchLat, it.matchLng) }

    override fun getStartPoint(): LatLng = startPos
    override fun getEndPoint(): LatLng = endPos
    override fun getPoints(): List<LatLng> = pathPoints

    /**
     * In state 2 every match is ignored. A prev match replaces the stored one only if it is no
     * farther from the start, and with no prev yet it must lie strictly nearer than next; next
     * mirrors this, so with prev at 30 m a first next at 20 m is rejected.
     */
    fun updateMatch(match: IMatchPoint, isPrev: Boolean = false) {
        if (state == 2) return
        val matchPosition = LatLng(match.matchLat, match.matchLng)
        if (isPrev) {
            // prev
            if (prevPoint != null) {
                if (startPos.distance(prevPoint!!) < startPos.distance(matchPosition)) return
            } else if (nextPoint != null) {
                if (startPos.distance(matchPosition) >= startPos.distance(nextPoint!!)) return
            }
            prevMatch = match
        } else {
            // next
            if (nextPoint != null) {
                if (startPos.distance(nextPoint!!) > startPos.distance(matchPosition)) return
            } else if (prevPoint != null) {
                if (startPos.distance(matchPosition) <= startPos.distance(prevPoint!!)) return
            }
            nextMatch = match
        }
        state = 1
    }

    /**
     * On a 100 m line, prev at 30 m and next at 70 m give 30, 40 (type 2) and 30 m; only next at
     * 60 m gives 60 (type 2) and 40; only prev gives a type-2 tail just after setEndFixed.
     */
    fun splitFragments(): List<LineFragmentImpl> {
        val prev = prevPoint
        val next = nextPoint

        return when {
            prev == null && next == null -> emptyList()
            prev != null && next != null -> listOf(
                LineFragmentImpl(startPos, prev),
                LineFragmentImpl(prev, next).apply {
                    type = 2
                },
                LineFragmentImpl(next, endPos)
            )
            prev == null && next != null -> listOf(
                LineFragmentImpl(startPos, next).apply {
                    type = 2
                },
                LineFragmentImpl(next, endPos)
            )
            prev != null && next == null -> listOf(LineFragmentImpl(startPos, prev),
                LineFragmentImpl(prev, endPos).apply {
                    if (endFixed) type = 2
                })
            else -> emptyList()
        }
    }

    val fragments: List<LineFragmentImpl> get() = splitFragments()

    /**
     * With only an unfixed prev, no fragment is type 2, so takeWhile keeps them all and the full
     * length comes back.
     */
    fun getLeadingLength() = when (state) {
        0 -> {
            length()
        }
        2 -> {
            0.0
        }
        else -> {
            // 将起点匹配点之前的所有片段长度相加
            fragments.takeWhile {
                it.type != 2
            }.sumOf { it.length() }
        }
    }

    fun getTrailingLength() = when (state) {
        0 -> {
            length()
        }
        2 -> {
            0.0
        }
        else -> {
            // 将最后一个导航点之后的所有片段长度相加
            fragments.takeLastWhile {
                it.type != 2
            }.sumOf { it.length() }
        }
    }

    /**
     * Without a prev match the line drops to state 2 and stops taking matches.
     */
    fun setEndFixed() {
        nextMatch = null
        endFixed = true
        if (prevMatch == null) {
            state = 2
        }
    }

    /**
     * endFixed stays set, so a later prev-only split still marks its tail type 2.
     */
    fun reset() {
        prevMatch = null
        nextMatch = null
        state = 0
    }

    val pathPoints
        get() = ArrayList<LatLng>().apply {
            add(startPos)
            prevPoint?.let {
                add(it)
            }
            nextPoint?.let {
                add(it)
            }
            add(endPos)
        }

    override fun toString(): String {
        return "LineImpl(lineId=$lineId, state=$state)"
    }
}
