/*
 * Models one straight segment from startPos to endPos and tracks how much of it matched track
 * points have covered. update stores at most two matched points, one per end, and sets state to 1,
 * while revert, apply and reset clear them again. The fragment builder splits the segment at those
 * points and marks the covered pieces with state 2. The length queries then sum those fragments,
 * so any change to the two points or to isSecondFragmentRecorded shifts every reported length.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLine
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLineFrag
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 持有原始点坐标的直线
 * 记录直线中的一段路径信息
 */
class LineImpl(
    var lineId: Int, var startPos: LatLng, var endPos: LatLng, @JvmField var state: Int
) : IWritableLine {

  /**
   * The start link holds the accepted point nearest startPos and the end link holds the one
   * farthest from it. When either is absent, its fragment boundary disappears.
   */
  private var linkStartPoint: IMatchPoint? = null
  private var linkEndPoint: IMatchPoint? = null

  /**
   * Set only by apply, so a segment left with just a start link reports its tail fragment as
   * recorded.
   */
  private var isSecondFragmentRecorded: Boolean = false

  override fun getState(): Int = state

  override fun getStartPoint(): LatLng = startPos

  override fun getEndPoint(): LatLng = endPos

  /**
   * Computed once on first use from the current endpoints.
   */
  private val length by lazy {
    distanceBetween(startPos, endPos)
  }

  private val linkStartLatLng: LatLng?
    get() = linkStartPoint?.run {
      LatLng(latitude, longitude)
    }

  private val linkEndLatLng: LatLng?
    get() = linkEndPoint?.run {
      LatLng(latitude, longitude)
    }

  /**
   * Polyline order is start, start link, end link, end, and absent links are skipped.
   */
  override fun getLatLngs(): ArrayList<LatLng> {
    return arrayListOf<LatLng>().also {
      it.add(startPos)
      linkStartLatLng?.let { linkStartLatLng -> it.add(linkStartLatLng) }
      linkEndLatLng?.let { linkEndLatLng -> it.add(linkEndLatLng) }
      it.add(endPos)
    }
  }

  /**
   * With both links, only the middle piece is recorded. With only an end link, the piece up to it
   * is recorded. With only a start link, the tail counts only after apply.
   */
  override fun getWritableLineFrags(): List<IWritableLineFrag> {
    val linkStartLatLng = linkStartLatLng
    val linkEndLatLng = linkEndLatLng
    return if (linkStartLatLng == null && linkEndLatLng == null) {
      listOf()
    } else if (linkStartLatLng != null && linkEndLatLng != null) {
      listOf(
          LineFragmentImpl(startPos, linkStartLatLng),
          LineFragmentImpl(linkStartLatLng, linkEndLatLng).apply {
            state = 2
          },
          LineFragmentImpl(linkEndLatLng, endPos)
      )
    } else if (linkStartLatLng == null && linkEndLatLng != null) {
      listOf(
          LineFragmentImpl(startPos, linkEndLatLng).apply {
            state = 2
          },
          LineFragmentImpl(linkEndLatLng, endPos)
      )
    } else if (linkStartLatLng != null && linkEndLatLng == null) {
      listOf(
          LineFragmentImpl(startPos, linkStartLatLng),
          LineFragmentImpl(linkStartLatLng, endPos).apply {
            if (isSecondFragmentRecorded) {
              state = 2
            }
          }
      )
    } else {
      listOf()
    }
  }

  override fun getReadableLineFrags(): List<IWritableLineFrag> {
    return getWritableLineFrags()
  }

  override fun length(): Double {
    return length
  }

  /**
   * For example, with both links the result is the length of the middle fragment alone.
   */
  internal fun recordedLength(): Double {
    return when (state) {
      2 -> {
        length()
      }
      else -> {
        getReadableLineFrags().filter {
          it.state == 2
        }.sumByDouble { it.length() }
      }
    }
  }

  /**
   * Sums the fragments before the first recorded one. With only an unapplied start link nothing is
   * recorded, so every fragment counts.
   */
  fun startUnrecordedLength(): Double {
    return when (this.state) {
      0 -> {
        length()
      }
      2 -> {
        0.0
      }
      else -> {
        getReadableLineFrags().takeWhile {
          it.state != 2
        }.sumByDouble { it.length() }
      }
    }
  }

  /**
   * Mirror of startUnrecordedLength, summing the fragments after the last recorded one.
   */
  fun endUnrecordedLength(): Double {
    return when (this.state) {
      0 -> {
        length()
      }
      2 -> {
        0.0
      }
      else -> {
        getReadableLineFrags().takeLastWhile {
          it.state != 2
        }.sumByDouble { it.length() }
      }
    }
  }

  fun unrecordedLength(): Double {
    return length() - recordedLength()
  }

  /**
   * 更新匹配到该接点的轨迹点
   */
  fun update(matchPoint: IMatchPoint, minOffsetMatchPoint: Boolean = false) {
    // A fully recorded segment ignores further matches.
    if (state == 2) return
    val latLng = LatLng(matchPoint.latitude, matchPoint.longitude)
    if (minOffsetMatchPoint) {
      // A closer point replaces the start link. With no start link, a point must lie strictly
      // nearer startPos than the end link to be accepted.
      when {
        linkStartLatLng != null
            && distanceBetween(startPos, linkStartLatLng!!) < distanceBetween(startPos, latLng) -> return
        linkStartLatLng != null -> Unit
        linkEndLatLng != null
            && distanceBetween(startPos, latLng) >= distanceBetween(startPos, linkEndLatLng!!) -> return
      }
      linkStartPoint = matchPoint
    } else {
      // A farther point replaces the end link. With no end link, a point must lie strictly beyond
      // the start link.
      when {
        linkEndLatLng != null
            && distanceBetween(startPos, linkEndLatLng!!) > distanceBetween(startPos, latLng) -> return
        linkEndLatLng != null -> Unit
        linkStartLatLng != null
            && distanceBetween(startPos, latLng) <= distanceBetween(startPos, linkStartLatLng!!) -> return
      }
      linkEndPoint = matchPoint
    }
    state = 1
  }

  /**
   * 撤回轨迹点
   */
  fun revert(matchPoint: IMatchPoint) {
    // Only the slot holding this exact point is cleared. The segment returns to state 0 once
    // neither link remains.
    when {
      linkStartPoint == matchPoint -> {
        linkStartPoint = null
        if (linkEndPoint == null) {
          state = 0
        }
      }
      linkEndPoint == matchPoint -> {
        linkEndPoint = null
        if (linkStartPoint == null) {
          state = 0
        }
      }
    }
  }

  /**
   * 应用直线的第一段更新到第二段
   */
  fun apply() {
    // Drops the end link and keeps the tail as recorded. With no start link left, the whole
    // segment becomes state 2.
    linkEndPoint = null
    isSecondFragmentRecorded = true
    if (linkStartPoint == null) {
      state = 2
    }
  }

  /**
   * 恢复
   */
  fun reset() {
    linkStartPoint = null
    linkEndPoint = null
    isSecondFragmentRecorded = false
    state = 0
  }

  override fun toString(): String {
    return "LineImpl(lineId=$lineId, state=$state)"
  }


}
