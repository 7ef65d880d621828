/*
 * Detects stretches of a GPS track that match no known road and records them as new links in a
 * writable package. The processor is fed one point at a time through process and keeps its state
 * between calls: the open link, a buffer of pending points, and the distance they cover. While no
 * link is open, consecutive IN_NEW points are buffered until their distance passes a threshold,
 * and then startLink moves them, along with any unfinished candidate-group points, into a fresh
 * link. While a link is open, the first point that no longer qualifies closes it through endLink,
 * which persists it and adds its length to the stored package and group totals.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.newlink

import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.entities.MatchPoint
import com.tencent.easyearn.newlyroute.match.entities.MatchPointImpl
import com.tencent.easyearn.newlyroute.match.entities.basic.GpsPoint
import com.tencent.easyearn.newlyroute.match.entities.basic.aroundNodeAlongLink
import com.tencent.easyearn.newlyroute.match.entities.basic.updateAll
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.Processor
import com.tencent.easyearn.newlyroute.match.processors.impl.core.MatchCandidatesGroup
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.easyearn.newlyroute.match.utils.ext.getGpsPoint
import com.tencent.easyearn.newlyroute.match.utils.ext.getLatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Function: 新增处理
 */
class NewLinkProcessor(private val writablePackage: IWritablePackage, private val groupId:String,  private val candidateGroup: MatchCandidatesGroup) : Processor {

    companion object {
        const val GROUP_LENGTH_KEY = "group_length"
        const val LENGTH_KEY = "package_length"
        /**
         * Number of buffered non-new points that closes an open link, so with 1 the first such
         * point ends it.
         */
        private const val NEW_LINK_THRESHOLD_COUNT = 1
        /**
         * Distance that consecutive IN_NEW points must cover, as measured by distanceBetween,
         * before a new link is opened.
         */
        private const val NEW_LINK_THRESHOLD = 50.0
        const val MAX_ACCURACY = 50

        /**
         * Pairs the new link with the point's GpsPoint and a second GpsPoint built from its raw
         * latitude, longitude, speed and bearing.
         */
        private fun matchPointOfNewLink(trackPoint: ITrackPoint, newLink: IWritableLink): MatchPoint {
            return MatchPoint(newLink, trackPoint.getGpsPoint(), GpsPoint(
                    LatLng(trackPoint.latitude, trackPoint.longitude), trackPoint.speed, trackPoint.bearing.toDouble(), 0.0
            ))
        }
    }

    //正在匹配的路段
    private var currentLink: IWritableLink? = null
    //新增起始前累计的距离
    private var lengthBeforeStart = 0.0
    //缓存点
    private val pointBuffer: MutableList<ITrackPoint> = mutableListOf()
    //缓存路段
    private val links: MutableList<IWritableLink> = mutableListOf()

    /**
     * Persists closed links and the running lengths, keyed by the order id string and groupId.
     */
    private val dao = NewLinkGroupDao(ContextHolder.getAppContext())
    private val packageId = writablePackage.packageId
    private val orderId = writablePackage.packageOrderId.toString()

    /**
     * A non-null result means a link is open, so the point is re-matched onto it; otherwise an
     * IN_NEW point that is still only buffered is reported as NO_MATCH.
     */
    override fun process(matchContext: MatchContext) {
        val link = processNewPoint(matchContext)
        if(link != null) {
            matchContext.matchResult.matchPoint = matchPointOfNewLink(matchContext.trackPoint, link)
            matchContext.matchResult.status = PointStatus.IN_NEW
        } else if(matchContext.matchResult.status == PointStatus.IN_NEW){
            matchContext.matchResult.status = PointStatus.NO_MATCH
        }
    }

    override fun destroy() {
        super.destroy()

    }


    /**
     * Returns the open link after this point has been handled, or null while points are only
     * buffered or were discarded.
     */
    private fun processNewPoint(matchContext: MatchContext): IWritableLink? {
        val trackPoint = matchContext.trackPoint
        logger.info("新增处理，点状态：${matchContext.matchResult.status}")
        // Decides whether this point counts as new; the upstream IN_NEW status is required in both
        // cases.
        val isNewWithFactor = when {
            isInNew() -> when(matchContext.matchResult.status) {
                PointStatus.IN_NEW -> {
                    //容错判断
                    val bestPoint = matchContext.matchResult.matchCandidates.firstValidOrNull()
                    // Inside an open link, an IN_NEW point is still treated as not new when its
                    // best valid candidate is on a link of type 4 or near a node along that link,
                    // which lets the open link end there.
                    if (bestPoint != null && (bestPoint.link.type == 4 || (bestPoint.link as IReadableLink).aroundNodeAlongLink(bestPoint))) {
                        false
                    } else {
                        true
                    }
                }
                else -> false
            }
            !isInNew() -> when(matchContext.matchResult.status) {
                PointStatus.IN_NEW -> true
                else -> false
            }
            else -> false
        }
        logger.debug("处理新增逻辑：${trackPoint.getLatLng()}, $isNewWithFactor")
        // No link is open, so buffer points until enough distance has built up.
        if (currentLink == null) {
            //当前不在新增的逻辑
            if (isNewWithFactor) {
                if (pointBuffer.isEmpty()) {
                    //buffer 中没有点，将上一个点和当前点放入缓存
                    val lastTrackPoint = matchContext.lastTrackPoint
                    // The previous point is kept as well so the distance starts from it; on the
                    // very first track point it is null and only the current point is buffered.
                    if(lastTrackPoint != null) {
                        lengthBeforeStart += lastTrackPoint.distanceBetween(trackPoint)
                        pointBuffer.add(lastTrackPoint)
                    }
                    pointBuffer.add(trackPoint)
                    logger.info("第一个点，可能新增开始，累计距离 $lengthBeforeStart")
                } else {
                    //缓存点有值
                    val firstPoint = pointBuffer.last()
                    // Distance is measured from the last buffered point. With points 20 apart, the
                    // totals run 20, then 40 (buffered), then 60, which passes 50 and opens a link
                    // from the three buffered points.
                    lengthBeforeStart += firstPoint.distanceBetween(trackPoint)
                    logger.info("可能是新增，累计距离：$lengthBeforeStart")
                    // 记录一个路段的长度
                    if (lengthBeforeStart > NEW_LINK_THRESHOLD) {
                        // 开始新增
                        startLink(matchContext)
                        logger.error("开始新增，将前面的${pointBuffer.size}个点的状态都改为新增")
                        // The buffer and distance are reset only after startLink has copied the
                        // buffered points into the new link.
                        pointBuffer.clear()
                        lengthBeforeStart = 0.0
                    } else {
                        pointBuffer.add(trackPoint)
                    }
                }
            } else {
                // A single non-new point breaks the run, so the accumulated distance starts over.
                pointBuffer.clear()
                lengthBeforeStart = 0.0
            }
        } else {
            //当前在新增
            if (isNewWithFactor) {
                //当前也符合新增条件
                //判断是否有buffer中的点
                if (pointBuffer.isNotEmpty()) {
                    //将前面的点都刷入到当前路段中
                    currentLink!!.updateAll(pointBuffer.map { point -> MatchPointImpl(PointStatus.IN_NEW, point, currentLink!!.id) })
                    // Points buffered while the link looked about to close are restored both in
                    // the link and in the context's modified list, keeping the two in step.
                    matchContext.addAllModifiedMatchPoint(pointBuffer.map { point -> MatchPointImpl(PointStatus.IN_NEW, point, currentLink!!.id) })
                    logger.error("恢复新增，将前面的${pointBuffer.size}个点的状态都改为新增")
                    pointBuffer.clear()
                }
                currentLink!!.update(MatchPointImpl(PointStatus.IN_NEW, trackPoint,
                        currentLink!!.id))
                logger.info("新增中，${currentLink!!.latLngs.size}")
            } else {
                // The non-new point is buffered first so that endLink can still assign it to the
                // closing link.
                pointBuffer.add(trackPoint)
                if (pointBuffer.size >= NEW_LINK_THRESHOLD_COUNT) {
                    endLink(matchContext)
                } else {
                    logger.debug("非新增路径点，第 ${pointBuffer.size}个，isTask=${isNewWithFactor}")
                }
            }
        }
        return currentLink
    }

    /**
     * True exactly when a link is open; processNewPoint's branches depend on it.
     */
    fun isInNew() = currentLink != null

    /**
     * Opens a new link, converting any points already attached to an unfinished current or
     * candidate link into new-link points.
     */
    private fun startLink(matchContext: MatchContext) {
        val newLink = writablePackage.createNewLink()
        // Both apply calls run before currentLink is read, so the check below sees the group's
        // updated state.
        candidateGroup.tryApplyCurrentLink()
        candidateGroup.tryApplyCandidateLink()
        val currentLink = candidateGroup.currentLink
        // A state other than 2 means the link was not finished, so its attached points are moved;
        // the current link is then reset while the candidate link is left as is.
        if (currentLink != null && currentLink.state != 2) {
            logger.warn("新增开始，当前 Link(${currentLink}) 没有完成，所有吸附点转换为新增点，共计: ${currentLink.matchEntries.size} 个")
            currentLink.matchEntries.forEach {
                newLink.update(it.matchPoint)
                matchContext.addModifiedMatchPoint(MatchPointImpl(
                        PointStatus.IN_NEW, it.matchPoint.trackPoint, newLink.id
                ))
            }
            currentLink.reset()
        } else {
            val candidateLink = candidateGroup.candidateLink
            if(candidateLink != null) {
                if (candidateLink.state == 2) {
                    logger.info("新增开始，候选 Link(${candidateLink}) 已完成，无可转换为新增的点。")
                } else {
                    logger.warn("新增开始，候选 Link(${candidateLink}) 没有完成，所有吸附点转换为新增点，共计: ${candidateLink.matchEntries.size} 个")
                    candidateLink.matchEntries.forEach {
                        newLink.update(it.matchPoint)
                        matchContext.addModifiedMatchPoint(MatchPointImpl(
                                PointStatus.IN_NEW,
                                it.matchPoint.trackPoint,
                                newLink.id
                        ))
                    }
                }
            } else {
                logger.warn("新增开始，${currentLink} / $candidateLink 当前 Link 和 候选 Link 均为null或已采集，无可转换为新增的点。")
            }
        }
        // Candidates are cleared in every branch, so the next match starts fresh after the new
        // link opens.
        candidateGroup.clearCandidates()

        // Buffered points are marked IN_NEW in the context and written to the link under the same
        // new link id.
        matchContext.addAllModifiedMatchPoint(pointBuffer.map { point -> MatchPointImpl(PointStatus.IN_NEW, point, newLink.id) })
        newLink.updateAll(pointBuffer.map { point -> MatchPointImpl(PointStatus.IN_NEW, point, newLink.id) })
        links.add(newLink)
        logger.warn("开始新增: " + newLink.id)
        // Set last, so isInNew only turns true once the link holds all transferred points.
        this.currentLink = newLink

    }

    /**
     * Does nothing when no link is open. Without a context, as finish calls it, buffered points
     * are dropped instead of added.
     */
    fun endLink(matchContext: MatchContext? = null) {
        val currentLink = this.currentLink
        if (currentLink != null) {
            if (matchContext != null) {
                // Keeps the first half of the buffer plus one point; with the 1-point threshold
                // the buffer holds 1, so 1/2+1 = 1 point is kept.
                val tempEntries = pointBuffer.take(pointBuffer.size / 2 + 1).map { point -> MatchPointImpl(PointStatus.IN_NEW, point, currentLink.id) }
                tempEntries.forEach {
                    currentLink.update(it)
                    // Each pass overwrites the result's match point, so the last kept point's
                    // match remains.
                    matchContext.matchResult.matchPoint = matchPointOfNewLink(it.trackPoint, currentLink)
                }
            }
            this.pointBuffer.clear()

            (currentLink as NewLinkImpl).let {
                // The cast requires every open link to be a NewLinkImpl; it is saved to file
                // before the totals are updated.
                dao.saveLinkToFile(it)
                val pkgLength = dao.getLength(orderId)
                val groupLength = dao.getLengthByGroup(orderId, this.groupId)
                // Adds this link's length to both the stored package total and the group total for
                // this order.
                dao.saveLength(orderId, groupId, currentLink.length() + pkgLength, groupLength + currentLink.length())
                logger.warn("结束新增: " + it.linkInfo.linkId + ";" +it.readableLines.size)
            }

            currentLink.tryComplete()
            logger.debug("结束新增")
            // tryComplete runs before the package is told the link is complete.
            writablePackage.completeNewLink(currentLink)
            // Clearing the link and distance returns the processor to the buffering state for the
            // next run.
            this.currentLink = null
            this.lengthBeforeStart = 0.0
        }
    }

    /**
     * Closes any open link without a context, then wipes all state, including the list of links
     * created.
     */
    override fun finish() {
        this.endLink()
        reset()
    }

    /**
     * Drops state without persisting, so an open link is lost unless endLink ran first.
     */
    fun reset() {
        this.currentLink = null
        this.pointBuffer.clear()
        this.lengthBeforeStart = 0.0
        this.links.clear()
    }


}
