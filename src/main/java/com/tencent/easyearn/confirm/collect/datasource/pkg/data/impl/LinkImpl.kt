/*
 * Models one road link built from a LinkInfo record and tracks how much of it a GPS trace has
 * covered. create turns the record's track into consecutive LineImpl segments plus in and out
 * nodes. attachMatchPoint then takes matched points, fixes segments and widens a window of matched
 * segment indices (startIndex..endIndex). settle later measures the unmatched leading and trailing
 * lengths and may move the link to state 2. Every state change goes through setStatus, which tells
 * the listeners, and reset puts the segments, window and flags back to their starting values.
 */
package com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.match.getLogger
import com.tencent.easyearn.confirm.match.utils.ext.distance
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import iShare.LinkInfo

open class LinkImpl constructor(
    private val id: String,
    private val linkType: Int,
    private val linkLevel: String,
    private var state: Int,
    extlength: Double,
    private val roadName: String,
    private val laneNum: Int,
    private val ext_id: String,
    private val link_attributes: String,
    private val lines: List<LineImpl>,
    private val inNode: LinkNode,
    private val outNode: LinkNode
) : IWritableLink {

    companion object {
        @JvmStatic
        fun create(packageSource: IWritablePackage, item: LinkInfo, linkType: Int): LinkImpl {
            val id: String = item.getLink_id()
            val tag: String = item.getLink_level()
            val status: Int = item.getLink_state()
            // The record length is multiplied by 1000, so 0.25 becomes 250.0; a value of zero or
            // less makes the lazy length add up the segments instead.
            val length: Double = item.getLink_len() * 1000
            val description: String = item.getRoad_name()
            val laneNum: Int = item.getLane_num()
            val extId: String = item.getExt_id()
            val attrs: String = item.getLink_attributes()

            val lines = item.getLink_track().map { LatLng(it.y, it.x) }.let { list ->
                list.subList(0, list.size - 1).zip(list.subList(1, list.size))
            }.mapIndexed { index, (start, end) -> LineImpl(index, start, end, item.getLink_state()) }

            // Missing node ids and link-id lists are passed on as empty strings.
            val inNode = createInNode(
                packageSource, item.innode_id ?: "", item.innode_lat,
                item.innode_lng, item.innode_lids ?: ""
            )

            val inNode2 = createOutNode(
                packageSource, item.outnode_id ?: "", item.outnode_lat,
                item.outnode_lng, item.outnode_lids ?: ""
            )
            return LinkImpl(
                id,
                linkType,
                tag,
                status,
                length,
                description,
                laneNum,
                extId,
                attrs,
                lines,
                inNode,
                inNode2
            )
        }
    }

    /**
     * Set only by connect and returned by getNextLink.
     */
    private var nextLink: IWritableLink? = null
    /**
     * Set by enterFromStart; while true, settle counts no leading uncovered length.
     */
    private var isNextToLastLink: Boolean = false
    /**
     * Set by leaveFromEnd; while true, settle counts no trailing uncovered length.
     */
    private var isPreviousToNextLink: Boolean = false
    /**
     * True from the start only for a link that arrives in state 2; after that only markTryComplete
     * sets it and reset clears it, and isMatched reads it for task links.
     */
    private var tryComplete: Boolean = state == 2

    private val listeners: HashSet<IReadableLink.OnLinkStateChangedListener> =
        HashSet<IReadableLink.OnLinkStateChangedListener>()

    /**
     * The window starts empty, with startIndex at lines.size and endIndex at -1. The first
     * accepted match sets both ends to its offset.
     */
    private var startIndex: Int = lines.size
    private var endIndex: Int = -1

    // A non-positive length from the source means: sum up the lines
    private val length: Double by lazy {
        if (extlength <= 0) {
            lines.fold(0.0) { acc, line -> acc + line.length() }
        } else extlength
    }

    /**
     * Every accepted match point is added here. The list is cleared when the state becomes 2 and
     * on reset, and settle treats an empty list as never matched.
     */
    @Transient
    private val matchEntries: ArrayList<MatchEntry> = ArrayList()

    private val startPointLazy: LatLng by lazy {
        lines.first().startPos
    }

    private val endPointLazy: LatLng by lazy {
        lines.last().endPos
    }

    /**
     * Listeners are called in HashSet iteration order, so no order between them is kept.
     */
    private fun notifyLinkStateChanged(link: IReadableLink, oldState: Int, newState: Int) {
        listeners.forEach {
            it.onLinkStateChanged(link, oldState, newState)
        }
    }

    /**
     * Only task links (type 1) take points, and only points matched to this id whose offset names
     * an existing segment, so lines[offset] in attachMatchPoint stays in range.
     */
    private fun isValidMatch(point: IMatchPoint): Boolean {
        return getLinkType() == 1 && point.getMatchLinkId() == id && point.getOffsetIdx() in 0..lines.lastIndex
    }

    fun getTotalLength(): Double = length

    override fun getStartPoint(): LatLng = startPointLazy

    override fun getEndPoint(): LatLng = endPointLazy

    /**
     * Equality compares only the link id against any IWritableLink, which matches hashCode using
     * the id alone.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? IWritableLink)?.getLinkId() == id
    }

    fun getLinkType(): Int {
        return linkType
    }

    fun getRoadName(): String {
        return roadName
    }

    fun getLaneNum(): Int {
        return laneNum
    }

    override fun getLinkId(): String {
        return id
    }

    /**
     * Only a real change notifies listeners. Reaching 2 drops the match entries, since
     * attachMatchPoint ignores every point once the state is 2.
     */
    override fun setStatus(status: Int) {
        if (state != status) {
            val oldState = state
            state = status
            if (status == 2) matchEntries.clear()
            notifyLinkStateChanged(this, oldState, status)
        }
    }

    fun addOnLinkStateChangedListener(onLinkStateChangedListener: IReadableLink.OnLinkStateChangedListener) {
        listeners.add(onLinkStateChangedListener)
    }

    override fun connect(link: IWritableLink) {
        nextLink = link
    }

    /**
     * For the first accepted point, both window ends are set to its offset and the state becomes
     * 1. If that point lies within 30 of the link start, all earlier segments are fixed as well.
     */
    override fun attachMatchPoint(matchPoint: IMatchPoint) {
        if (state != 2 && isValidMatch(matchPoint)) {
            val matchLine = lines[matchPoint.getOffsetIdx()]
            val last = matchEntries.lastOrNull()
            if (last != null) {
                // The point falls inside the matched range: fix the unsurveyed lines before it
                if (matchPoint.getOffsetIdx() in startIndex until endIndex) {
                    lines.subList(startIndex, matchPoint.getOffsetIdx())
                        .filter { it.state != 2 }
                        .forEach(LineImpl::setEndFixed)
                    matchLine.updateMatch(matchPoint)
                }

                if (last.matchPoint.getTrackPoint().getIndex() == matchPoint.getTrackPoint().getIndex() - 1) {
                    if (endIndex <= matchPoint.getOffsetIdx()) {
                        lines.subList(
                            endIndex,
                            if (getEndPoint().distance(
                                    LatLng(
                                        matchPoint.getMatchLat(),
                                        matchPoint.getMatchLng()
                                    )
                                ) < 12) {
                                lines.size
                            } else matchPoint.getOffsetIdx()
                        ).forEach(LineImpl::setEndFixed)
                        matchLine.updateMatch(matchPoint)
                        endIndex = matchPoint.getOffsetIdx()
                    }
                } else if (endIndex <= matchPoint.getOffsetIdx()) {
                    // 补充GPS异常导致的间隔
                    val previousLine = lines.subList(
                        startIndex, matchPoint.getOffsetIdx()
                    ).reversed()
                        .firstOrNull { it.state == 2 || it.state == 1 }

                    // After a gap in track indices, the last reached position is taken from the
                    // latest state-2 segment's end. For the latest state-1 segment, it is that
                    // segment's last type-2 fragment point, or its end if there is none. Failing
                    // both, it is the link start.
                    val previousPos = previousLine?.let {
                        if (it.state == 1) {
                            (it.splitFragments()
                                .reversed()
                                .firstOrNull { u -> u.type == 2 }?.point
                                ?: it.endPos)
                        } else it.endPos
                    } ?: getStartPoint()
                    // If the raw track point is within 30 of that position, segments before the
                    // offset are fixed walking backward. The walk stops at a state-2 segment, or
                    // right after fixing the first state-1 one.
                    if (matchPoint.getTrackPoint().toLatLng().distance(previousPos) < 30) {
                        loop@ for (line in lines.subList(0, matchPoint.getOffsetIdx()).reversed()) {
                            when (line.state) {
                                2 -> break@loop
                                1 -> {
                                    line.setEndFixed()
                                    break@loop
                                }
                                else -> line.setEndFixed()
                            }
                        }
                    }
                    matchLine.updateMatch(matchPoint)
                    endIndex = matchPoint.getOffsetIdx()
                } else if (startIndex >= matchPoint.getOffsetIdx()) {
                    // A point at or before startIndex extends the window backward. It fixes every
                    // earlier segment only when it lies within 30 of the link start.
                    if (getStartPoint().distance(LatLng(matchPoint.getMatchLat(), matchPoint.getMatchLng())) < 30) {
                        lines.subList(0, matchPoint.getOffsetIdx()).forEach(LineImpl::setEndFixed)
                    }
                    matchLine.updateMatch(matchPoint, true)
                    startIndex = matchPoint.getOffsetIdx()
                }
            } else {
                // 首次匹配，补充前端的发现的轨迹
                if (getStartPoint().distance(LatLng(matchPoint.getMatchLat(), matchPoint.getMatchLng())) < 30) {
                    lines.subList(
                        0, matchPoint.getOffsetIdx()
                    ).forEach(LineImpl::setEndFixed)
                    matchLine.updateMatch(matchPoint)
                } else {
                    matchLine.updateMatch(matchPoint, true)
                }
                endIndex = matchPoint.getOffsetIdx()
                startIndex = matchPoint.getOffsetIdx()
                setStatus(1)
            }
            // Recorded for every accepted point, even one that left the window unchanged.
            matchEntries.add(MatchEntry(matchPoint, matchLine))
        }
    }

    override fun getStatus(): Int {
        // Non-task links always report 2, whatever their stored state.
        return if (getLinkType() == 1) state else 2
    }

    override fun canConnectTo(previousLink: IWritableLink?): Boolean {
        // Two links join only when this start and the other's end are less than 1 apart.
        return previousLink != null && getStartPoint().distance(previousLink.getEndPoint()) < 1
    }

    override fun canMerge(nextLink: IWritableLink?): Boolean {
        return nextLink != null && getEndPoint().distance(nextLink.getStartPoint()) < 1
    }

    fun getExtId(): String {
        return ext_id
    }

    fun getLinkLevel(): String {
        return linkLevel
    }

    override fun getShape(): List<LatLng> {
        // Gives each segment's start plus the last segment's end, so 3 lines give 4 points and no
        // lines give an empty list.
        return lines.foldIndexed(mutableListOf<LatLng>()) { index, acc, lineImpl ->
            acc.add(lineImpl.startPos)
            if (index == lines.size - 1) acc.add(lineImpl.endPos)
            acc
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Settles only task links. It must run after matching, because it reads the window and flags
     * set by attachMatchPoint, enterFromStart and leaveFromEnd.
     */
    fun settle() {
        if (getLinkType() != 1) {
            getLogger().warn("结算的是非任务路段")
            return
        }

        // A link that never received a match falls back to state 0.
        if (state != 2 && matchEntries.isEmpty()) {
            getLogger().warn("$id No match records. WTF?")
            setStatus(0)
            return
        }
        if (state == 2) {
            getLogger().warn("结算的是已采集的路段")
            return
        }
        // The leading part is segments 0 through startIndex, and the trailing part is segments
        // from endIndex to the end. Either part is empty when the trace entered at the start or
        // left through the end.
        val leadingFragments = if (!isNextToLastLink) lines.take(
            startIndex + 1
        ) else listOf<LineImpl>()
        val leading: Double =
            leadingFragments.fold(0.0) { acc, latLngPair ->
                acc + latLngPair.getLeadingLength()
            }
        val endingFragments = if (!isPreviousToNextLink) lines.takeLast(lines.size - endIndex)
        else listOf<LineImpl>()
        val trailing: Double = endingFragments.fold(0.0) { acc, latLngPair ->
            acc + latLngPair.getTrailingLength()
        }
        getLogger().info("$id 结算，[${leading} --- ${trailing}]/${length}")
        // When both uncovered ends are below 30, the link counts as recorded.
        if (leading < 30 && trailing < 30) {
            setStatus(2)
            getLogger().error("前后端未采集部分都很短，已采集")
        } else {
            val leftToComplete: Double = 30.0
            // Only an end longer than 30 counts, and then 30 is taken off the sum. Example:
            // leading 50, trailing 10 and length 200 give (50 + 0 - 30) / 200 = 0.1, which is
            // under the threshold and sets state 2.
            val integrity: Double =
                ((if (leading > leftToComplete) leading else 0.0) + (if (trailing > leftToComplete) trailing else 0.0) - leftToComplete) / length
            if (integrity < 0.15000000000000002) setStatus(2)
            getLogger()
                .debug("$id Complete ratio: $integrity(${(if (leading > leftToComplete) leading else 0.0) + (if (trailing > leftToComplete) trailing else 0.0) - leftToComplete}/${length})")
        }
        getLogger().debug("$id Complete? ${state == 2}")
    }

    /**
     * setStatus(0) runs before matchEntries.clear, so listeners can still see the entries.
     */
    override fun reset() {
        getLogger().debug("$id reset.")
        lines.forEach(LineImpl::reset)
        setStatus(0)
        matchEntries.clear()
        startIndex = lines.size
        endIndex = -1
        isNextToLastLink = false
        isPreviousToNextLink = false
        tryComplete = false
    }

    fun getNextLink(): IWritableLink? {
        return nextLink
    }

    override fun getLines(): List<LineImpl> {
        return lines
    }

    fun leaveFromEnd() {
        this.isPreviousToNextLink = true
        getLogger().debug(
            "从当前link $this 末端出，($startIndex, $endIndex), " +
                    "isPreviousToNextLink=$isPreviousToNextLink"
        )
    }

    fun enterFromStart() {
        this.isNextToLastLink = true
        getLogger().debug(
            "从当前link $this 始端入，($startIndex, $endIndex), " +
                    "isNextToLastLink=$isNextToLastLink"
        )
    }

    override fun getMatchEntries(): ArrayList<MatchEntry> {
        return matchEntries
    }

    /**
     * Non-task links always count as matched.
     */
    override fun isMatched(): Boolean {
        return getLinkType() != 1 || tryComplete
    }

    // Kind is the link's recording state across the confirm code (2 recorded), and direction its
    // type (1 task link, 2 road, 4 new), as NewLinkImpl and the processors read them.
    override fun getKind(): Int = getStatus()

    override fun getDirection(): Int = linkType

    override fun getName(): String = ext_id

    override fun getDescription(): String = roadName

    override fun getTag(): String = linkLevel

    override fun length(): Double = length

    // A package link keeps no reverse link of its own, as NewLinkImpl.
    override fun getReverseLink(): IReadableLink? = duplicate()

    /**
     * Always null, so getReverseLink is always null too.
     */
    override fun duplicate(): IWritableLink? = null

    /**
     * detach, commit, rollback and markDirty are passed on to reset, leaveFromEnd, enterFromStart
     * and markTryComplete.
     */
    override fun detach() = reset()

    override fun commit() = leaveFromEnd()

    override fun rollback() = enterFromStart()

    override fun markDirty() = markTryComplete()

    override fun toString(): String {
        return "$id<Attr: $link_attributes>($startIndex, $endIndex)[${length} m]"
    }

    /**
     * The flag is set only in state 2, but the state is logged on every call.
     */
    fun markTryComplete() {
        if (state == 2) {
            tryComplete = true
        }
        getLogger().error("$this tryComplete? $tryComplete, state = $state")
    }
}
