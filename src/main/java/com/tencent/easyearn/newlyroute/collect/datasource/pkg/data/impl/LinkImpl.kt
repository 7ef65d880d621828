/*
 * Models one road link as an ordered list of LineImpl segments and tracks how much of it has been
 * collected as map-matched track points arrive. State 0, 1 and 2 mean not started, partly
 * collected and collected (the code's own comments call 2 已采集). Matched points go to update(),
 * which lights segments and widens the range of matched segment indexes; applyMatchResult() then
 * decides from the unlit lengths at both ends whether the link counts as collected. revert()
 * removes one point's effect and re-decides, and reset() clears everything. State changes are
 * pushed to registered listeners, and the companion factories build links from package data by
 * pairing consecutive polyline points into segments.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl

import com.tencent.easyearn.newlyroute.PkgCache.bean.LinkBean
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.easyearn.newlyroute.match.utils.ext.getLatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import telbelio.Pkg

/**
 * Only a positive extlength is used as the link length; otherwise the segment lengths are summed.
 * The lines list must not be empty for the start or end point to be read.
 */
class LinkImpl(
    @JvmField val id: String,
    private val linkType: Int = 0, /*任务路段为 1*/
    @JvmField val linkLevel: String,
    private var state: Int = 0,
    extlength: Double,
    @JvmField val roadName: String,
    @JvmField val laneNum: Int = 0,
    private val ext_id: String = "",
    private val link_attributes: String = "",
    @JvmField val uFlag: Int,
    private val lines: List<LineImpl> = emptyList(),
    @JvmField val inNode: LinkNode = EmptyInNode,
    @JvmField val outNode: LinkNode = EmptyOutNode
) : IWritableLink {

    override fun getId(): String = id

    override fun getLinkLevel(): String = linkLevel

    override fun getRoadName(): String = roadName

    override fun getLaneNum(): Int = laneNum

    override fun getUFlag(): Int = uFlag

    override fun getInNode(): LinkNode = inNode

    override fun getOutNode(): LinkNode = outNode

    // 该路段是否具备作为待点亮的 next 的资格（需要更新下一个点亮的 link）
    private var isNextToLastLink: Boolean = false

    // 该路段是否具备作为上一个路段的 previous 的资格（需要更新上一个点亮的 link）
    private var isPreviousToNextLink: Boolean = false
    /**
     * The opposite-direction link, set through setReverse(); isEndOfARoad() and isStartOfARoad()
     * compare against it.
     */
    private var reverseLink: IWritableLink? = null
    /**
     * Starts true only when the constructor state is 2. Only tryComplete() can set it later, and
     * reset() clears it.
     */
    private var isCompleted = state == 2

    /**
     * A HashSet, so adding the same listener twice registers it once.
     */
    private val onLinkStateChangedListeners: HashSet<IReadableLink.OnLinkStateChangedListener> =
        hashSetOf()

    override fun getExtId(): String = ext_id

    override fun getAttributes(): String = link_attributes

    override fun getType(): Int = linkType

    override fun getReadableLines(): List<LineImpl> = lines

    override fun getWritableLines(): List<LineImpl> = lines

    /**
     * Type 8 links are excluded from matching; getState() also reports them as 0.
     */
    override fun isNeedMatch(): Boolean = linkType != 8

    override fun isAuxiliary(): Boolean = link_attributes.contains(PROPERTY_AUXILIARY_ROAD)

    /**
     * Any non-task link (type other than 1) always counts as completed.
     */
    override fun isCompleted(): Boolean = type != 1 || isCompleted

    /**
     * Latches completion: once state reaches 2, the flag stays true until reset(), even if the
     * state changes later.
     */
    override fun tryComplete() {
        if (state == 2) isCompleted = true
        logger.error("$this tryComplete? $isCompleted, state = $state")
    }

    /**
     * Zeroes the end-side unrecorded length in the next applyMatchResult().
     */
    override fun applyEnd() {
        isPreviousToNextLink = true
        logger.debug("从当前link $this 末端出，($currentMinLineOffset, $currentMaxLineOffset), isPreviousToNextLink=$isPreviousToNextLink")
    }

    /**
     * Zeroes the start-side unrecorded length in the next applyMatchResult().
     */
    override fun applyStart() {
        isNextToLastLink = true
        logger.debug("从当前link $this 始端入，($currentMinLineOffset, $currentMaxLineOffset), isNextToLastLink=$isNextToLastLink")
    }

    /**
     * Only task links report their stored state. Type 8 reports 0 and every other type reports 2.
     */
    override fun getState(): Int {
        return when (type) {
            1 -> state
            8 -> 0
            else -> 2
        }
    }

    /**
     * Setting the current value again does nothing and sends no notification. Entering state 2
     * drops the match records, so a later revert() finds nothing to undo.
     */
    override fun setState(state: Int) {
        val oldState = this.state
        if (oldState == state) return
        this.state = state
        if (state == 2) matchEntries.clear()
        notifyLinkStateChanged(this, oldState, state)
    }

    private fun notifyLinkStateChanged(link: IReadableLink, oldState: Int, newState: Int) {
        onLinkStateChangedListeners.forEach {
            it.onLinkStateChanged(link, oldState, newState)
        }
    }

    override fun addOnLinkStateChangedListener(onLinkStateChangedListener: IReadableLink.OnLinkStateChangedListener) {
        onLinkStateChangedListeners.add(onLinkStateChangedListener)
    }

    override fun removeOnLinkStateChangedListener(onLinkStateChangedListener: IReadableLink.OnLinkStateChangedListener?) {
        onLinkStateChangedListeners.remove(onLinkStateChangedListener)
    }

    /**
     * Computed on first access; with an empty lines list, first() throws.
     */
    private val startPointLazy: LatLng by lazy { lines.first().startPos }

    private val endPointLazy: LatLng by lazy { lines.last().endPos }

    override fun getStartPoint(): LatLng = startPointLazy

    override fun getEndPoint(): LatLng = endPointLazy

    /**
     * Takes the start of each segment plus the end of the last one. For example, 3 segments give 4
     * points, and no segments give an empty list.
     */
    override fun getLatLngs(): List<LatLng> {
        val result = mutableListOf<LatLng>()
        lines.forEachIndexed { index, line ->
            result.add(line.startPos)
            if (index == lines.size - 1) result.add(line.endPos)
        }
        return result
    }

    override fun getReverse(): IWritableLink? = reverseLink

    override fun setReverse(link: IWritableLink) {
        reverseLink = link
    }

    /**
     * Computed once. For example, extlength 0.0 with segments of 10 and 15 gives 25.0.
     */
    private val length: Double by lazy { if (extlength <= 0.0) lines.sumByDouble { it.length() } else extlength }

    override fun length(): Double = length

    override fun isReversedOf(reversedLink: IWritableLink?): Boolean = reversedLink == reverseLink

    /**
     * True when the out node has no other links, or its only other link is this link's reverse,
     * which makes it a dead end. The filter uses equals(), so links are compared by id.
     */
    override fun isEndOfARoad(): Boolean = when (outNode) {
        is EmptyOutNode -> false
        else -> when (outNode.links.filter { it != this }.size) {
            0 -> true
            1 -> outNode.links.filter { it != this }.first() == reverseLink
            else -> false
        }
    }

    /**
     * Mirror of isEndOfARoad() for the in node.
     */
    override fun isStartOfARoad(): Boolean = when (inNode) {
        is EmptyInNode -> false
        else -> when (inNode.links.filter { it != this }.size) {
            0 -> true
            1 -> inNode.links.filter { it != this }.first() == reverseLink
            else -> false
        }
    }

    override fun isAroundEndOfRoad(): Boolean = isStartOfARoad() || isEndOfARoad()

    /**
     * Two links count as adjacent when this start point and the previous link's end point are
     * closer than 1.0. A null argument gives false.
     */
    override fun isNextTo(previousLink: IWritableLink?): Boolean =
        previousLink?.let { distanceBetween(this.startPoint, it.endPoint) < 1.0 } ?: false

    override fun isPreviousTo(nextLink: IWritableLink?): Boolean =
        nextLink?.let { distanceBetween(this.endPoint, it.startPoint) < 1.0 } ?: false

    /**
     * A null link gives positive infinity, so it sorts last when distances are compared.
     */
    override fun distanceFromPrev(previousLink: IWritableLink?): Double {
        return previousLink?.endPoint?.let { distanceBetween(it, startPoint) } ?: Double.POSITIVE_INFINITY
    }

    override fun distanceToNext(nextLink: IWritableLink?): Double {
        return nextLink?.startPoint?.let { distanceBetween(it, endPoint) } ?: Double.POSITIVE_INFINITY
    }

    /**
     * Marked as a JVM transient field, so Java serialization skips the match history.
     */
    @Transient
    private val matchEntries: ArrayList<MatchEntry> = arrayListOf()

    override fun getMatchEntries(): ArrayList<MatchEntry> = matchEntries

    /**
     * Accepts a point only for a task link, only with this link's id, and only with an offset that
     * indexes an existing segment.
     */
    private fun checkPoint(matchPoint: IMatchPoint): Boolean {
        if (type != 1) return false
        if (matchPoint.linkId != id) return false
        return matchPoint.offset < lines.size && matchPoint.offset >= 0
    }

    //已匹配的最小线段索引，没有匹配记录时为 lines.size。
    private var currentMinLineOffset = lines.size

    //已匹配的最大线段索引，没有匹配记录时为 -1。
    private var currentMaxLineOffset = -1

    /**
     * Ignored once collected. The first accepted point sets up the matched range; later points
     * extend it forward or backward and light the segments in between.
     */
    override fun update(matchPoint: IMatchPoint) {
        if (state == 2) return
        if (!checkPoint(matchPoint)) return
        //当前匹配点所在线段
        val line = lines[matchPoint.offset]
        // With no earlier entry, control goes to the run block below.
        matchEntries.lastOrNull()?.let { lastEntry ->
            // 乱序校验
            if (matchPoint.offset in currentMinLineOffset until currentMaxLineOffset) {
                lines.subList(currentMinLineOffset, matchPoint.offset)
                    .filter { it.state != 2 }
                    .forEach { it.apply() }
                line.update(matchPoint)
            }

            // Consecutive track indexes mean continuous driving, so everything from the old
            // maximum is lit. Within 12.0 of the link end, the link is lit to its last segment.
            // For example, with max 2, offset 5, 7 segments and a point near the end, segments 2
            // to 6 are lit.
            if (lastEntry.matchPoint.trackPoint.index == matchPoint.trackPoint.index - 1) {
                if (currentMaxLineOffset <= matchPoint.offset) {
                    val end =
                        if (distanceBetween(endPoint, LatLng(matchPoint.latitude, matchPoint.longitude)) < 12.0) lines.size else matchPoint.offset
                    lines.subList(currentMaxLineOffset, end)
                        .forEach { it.apply() }
                    line.update(matchPoint)
                    currentMaxLineOffset = matchPoint.offset
                }
            } else {
                // A gap in track indexes while moving forward. The reference point is the end of
                // the last lit segment between min and offset; for a partly lit segment it is the
                // end of its last collected fragment. If no segment is lit, the link start is
                // used.
                if (currentMaxLineOffset <= matchPoint.offset) {
                    val previousEndPoint =
                        lines.subList(currentMinLineOffset, matchPoint.offset)
                            .findLast { it.state == 2 || it.state == 1 }?.let {
                                if (it.state == 1) {
                                    it.writableLineFrags.findLast { frag ->
                                        frag.state == 2
                                    }?.end ?: it.endPos
                                } else it.endPos
                            } ?: startPoint
                    // Backfills only when the new track point is within 30 of that reference end.
                    if (distanceBetween(matchPoint.trackPoint.getLatLng(), previousEndPoint) < 30) {
                        // 向前点亮，直到遇到已采集或部分采集的线段
                        for (previousLine in lines.subList(0, matchPoint.offset).reversed()) {
                            when (previousLine.state) {
                                2 -> break
                                1 -> {
                                    previousLine.apply()
                                    break
                                }
                                else -> previousLine.apply()
                            }
                        }
                    }
                    line.update(matchPoint)
                    currentMaxLineOffset = matchPoint.offset
                } else if (currentMinLineOffset >= matchPoint.offset) {
                    //没有断点
                    val nowDistance = distanceBetween(startPoint, LatLng(matchPoint.latitude, matchPoint.longitude))
                    // Moving backward past the minimum: if the point is within 30 of the link
                    // start, every segment before it is lit.
                    if (nowDistance < 30) {
                        lines.subList(0, matchPoint.offset)
                            .forEach { it.apply() }
                    }
                    // Passes true, as in the breakpoint case for the first point, and the point
                    // becomes the new minimum.
                    line.update(matchPoint, true)
                    currentMinLineOffset = matchPoint.offset
                }
            }
        } ?: run {
            // First point: within 30 of the link start, the segments before it are lit as if
            // driven from the start. Otherwise it is a breakpoint. Both ends of the range start at
            // this offset, and the link becomes partly collected.
            val distance = distanceBetween(startPoint, LatLng(matchPoint.latitude, matchPoint.longitude))
            if (distance < 30) {
                lines.subList(0, matchPoint.offset)
                    .forEach { it.apply() }
                line.update(matchPoint)
            } else {
                //断点
                line.update(matchPoint, true)
            }
            currentMinLineOffset = matchPoint.offset
            currentMaxLineOffset = matchPoint.offset
            setState(1)
        }
        // Every accepted point is recorded, including out-of-order ones, so revert() can later
        // find it.
        matchEntries.add(MatchEntry(matchPoint, line))
    }

    /**
     * Settles a task link that is not yet collected, using the unlit lengths before the minimum
     * and after the maximum matched segment.
     */
    override fun applyMatchResult() {
        if (type != 1) {
            logger.warn("结算的是非任务路段")
            return
        }

        // No records means nothing was matched, so the link falls back to state 0.
        if (matchEntries.isEmpty()) {
            logger.warn("$id No match records. WTF?")
            setState(0)
            return
        }

        if (state == 2) {
            logger.warn("结算的是已采集的路段")
            return
        }

        // Sums segments 0 through the minimum offset inclusive, unless the link was entered at its
        // start (applyStart).
        val previousEndPointUnRecordLength =
            if (isNextToLastLink) 0.0 else lines.take(currentMinLineOffset + 1).sumByDouble { it.startUnrecordedLength() }

        // takeLast(size - max) covers segments from the maximum offset to the end. For example, 10
        // segments with max 7 cover indexes 7, 8 and 9.
        val nextEndPointUnRecordLength =
            if (isPreviousToNextLink) 0.0 else lines.takeLast(lines.size - currentMaxLineOffset).sumByDouble { it.endUnrecordedLength() }

        logger.info("$id 结算，[$previousEndPointUnRecordLength --- $nextEndPointUnRecordLength]/$length")

        // 两个未匹配部分都很短
        if (previousEndPointUnRecordLength < MAX_ENDPOINT_UNRECORD_LENGTH && nextEndPointUnRecordLength < MAX_ENDPOINT_UNRECORD_LENGTH) {
            // Both ends are unlit for under 30, so the whole link counts as collected.
            setState(2)
            logger.error("前后端未采集部分都很短，已采集")
        } else {
            // Only an end above 30 counts, then 30 is subtracted. For example, start 10, end 50
            // and length 200 give (0 + 50 - 30) / 200 = 0.1, which is below 0.15, so the link is
            // collected.
            val validLength = (if (previousEndPointUnRecordLength > MAX_ENDPOINT_UNRECORD_LENGTH) previousEndPointUnRecordLength else 0.0) + (if (nextEndPointUnRecordLength > MAX_ENDPOINT_UNRECORD_LENGTH) nextEndPointUnRecordLength else 0.0) - MAX_ENDPOINT_UNRECORD_LENGTH
            val completeRatio = validLength / length
            // Tunnel links accept an unlit ratio up to 0.4 instead of the 0.15 derived from
            // MIN_LINK_COMPLETE_RATIO.
            if (attributes.contains(PROPERTY_TUNNEL)) {
                if (completeRatio < 0.4) {
                    setState(2)
                }
            } else if (completeRatio < 1 - MIN_LINK_COMPLETE_RATIO) {
                setState(2)
            }
            logger.debug("$id Complete ratio: $completeRatio($validLength/$length)")
        }
        logger.debug("$id Complete? ${state == 2}")
    }

    /**
     * Undoes one recorded point. If it bounded the matched range, the range shrinks to the
     * remaining entries and the link is re-settled.
     */
    override fun revert(matchPoint: IMatchPoint) {
        if (!checkPoint(matchPoint)) return

        if (matchEntries.isEmpty()) return

        // Only the first entry equal to the point is removed.
        matchEntries.firstOrNull { it.matchPoint == matchPoint }?.let {
            matchEntries.remove(it)
            it.lineImpl.revert(it.matchPoint)
            var needUpdate = false
            // The new maximum is the highest remaining offset. Segments from there up to the old
            // maximum go back to state 0.
            if (it.matchPoint.offset == currentMaxLineOffset) {
                matchEntries.maxByOrNull { it.matchPoint.offset }?.let { lastEntry ->
                    lines.subList(lastEntry.matchPoint.offset, currentMaxLineOffset)
                        .forEach { line -> line.state = 0 }
                    lastEntry.lineImpl.update(lastEntry.matchPoint)
                    currentMaxLineOffset = lastEntry.matchPoint.offset
                    needUpdate = true
                }
            }
            // If the remaining lowest point is farther than 30 from the link start, the segments
            // before it go back to state 0, because that point is treated as a breakpoint.
            if (it.matchPoint.offset == currentMinLineOffset) {
                matchEntries.minByOrNull { it.matchPoint.offset }?.let { firstEntry ->
                    val nowDistance =
                        distanceBetween(startPoint, LatLng(firstEntry.matchPoint.latitude, firstEntry.matchPoint.longitude))
                    if (nowDistance > 30) {
                        //断点连续
                        lines.subList(0, firstEntry.matchPoint.offset)
                            .forEach { line -> line.state = 0 }
                    }
                    firstEntry.lineImpl.update(firstEntry.matchPoint)
                    currentMinLineOffset = firstEntry.matchPoint.offset
                    needUpdate = true
                }
            }
            // With no entries left, the range returns to its empty sentinels: min = lines.size and
            // max = -1.
            if (matchEntries.isEmpty()) {
                currentMaxLineOffset = -1
                currentMinLineOffset = lines.size
                needUpdate = true
            }
            // Forces state 1 so that applyMatchResult() runs its checks. With no entries left,
            // applyMatchResult() drops the state back to 0.
            if (needUpdate) {
                setState(1)
                applyMatchResult()
            }
        }
    }

    /**
     * Restores every segment and all tracking fields to their unmatched values, including the end
     * flags and the completion latch.
     */
    override fun reset() {
        logger.debug("$id reset.")
        lines.forEach { it.reset() }
        setState(0)
        matchEntries.clear()
        currentMaxLineOffset = -1
        currentMinLineOffset = lines.size
        isNextToLastLink = false
        isPreviousToNextLink = false
        isCompleted = false
    }

    override fun toString(): String {
        return "$id<${if (isAuxiliary) "Auxiliary" else "Main"}>($currentMinLineOffset, $currentMaxLineOffset)[$length m]"
    }

    /**
     * Equal to any IWritableLink with the same id. A null other gives false because null never
     * equals the id. hashCode uses the same id, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is IWritableLink?) return false
        return other?.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        /**
         * 30 is the unlit end length allowed; 0.85 means at most 15% may stay unlit.
         */
        const val MAX_ENDPOINT_UNRECORD_LENGTH = 30
        const val MIN_LINK_COMPLETE_RATIO = 0.85
        /**
         * Attribute codes are found by substring search in the attributes string.
         */
        const val PROPERTY_AUXILIARY_ROAD = "14"
        const val PROPERTY_TUNNEL = "11"
        /**
         * Builds a link from package protobuf data. linkLen is scaled by 1000, y is used as
         * latitude and x as longitude, and missing node ids and lid lists become empty strings.
         * Each segment starts with the link's state.
         */
        @JvmStatic
        fun fromLinkInfo(packageSource: IWritablePackage, item: Pkg.LinkInfo, type: Int): LinkImpl {
            return with(item) {
                LinkImpl(
                    linkId,
                    type,
                    linkLevel,
                    linkState,
                    linkLen * 1000,
                    roadName,
                    laneNum,
                    extId,
                    linkAttributes,
                    uflag,
                    linkTrackList.map { LatLng(it.y, it.x) }
                        .let {
                            // Pairs each point with the next one, so n points give n-1 segments
                            // indexed from 0, and a single point gives none.
                            it.subList(0, it.size - 1).zip(it.subList(1, it.size))
                        }.mapIndexed { index, it ->
                            LineImpl(index, it.first, it.second, linkState)
                        },
                    LinkInNode(
                        packageSource,
                        innodeId ?: "",
                        innodeLat,
                        innodeLng,
                        innodeLids ?: ""
                    ),
                    LinkOutNode(
                        packageSource,
                        outnodeId ?: "",
                        outnodeLat,
                        outnodeLng,
                        outnodeLids ?: ""
                    )
                )
            }
        }

        /**
         * Same construction from a cached LinkBean, except that link_len is used unscaled and
         * points come from lat and lng fields.
         */
        @JvmStatic
        fun fromLinkBean(packageSource: IWritablePackage, item: LinkBean, type: Int): LinkImpl {
            return with(item) {
                LinkImpl(
                    link_id,
                    type,
                    link_level,
                    link_state,
                    link_len,
                    road_name,
                    lane_num,
                    ext_id,
                    link_attributes,
                    uflag,
                    trackList.map { LatLng(it.lat, it.lng) }
                        .let {
                            // Pairs each point with the next one, so n points give n-1 segments.
                            it.subList(0, it.size - 1).zip(it.subList(1, it.size))
                        }.mapIndexed { index, it ->
                            LineImpl(index, it.first, it.second, link_state)
                        },
                    LinkInNode(
                        packageSource,
                        innode_id ?: "",
                        innode_lat,
                        innode_lng,
                        innode_lids ?: ""
                    ),
                    LinkOutNode(
                        packageSource,
                        outnode_id ?: "",
                        outnode_lat,
                        outnode_lng,
                        outnode_lids ?: ""
                    )
                )
            }
        }
    }
}
