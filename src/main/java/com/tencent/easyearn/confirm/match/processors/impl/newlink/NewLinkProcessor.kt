/*
 * Detects and records road segments that are missing from the package while a track is matched
 * point by point. process sends each point through processNewLink, a two-state machine. With no
 * open link, task points are buffered until their chained distance exceeds newLinkDistance; then
 * startNewLink creates a link in writablePackage and moves the unfinished points from
 * candidateGroup and the buffer into it. With a link open, task points are attached to it, and a
 * non-task point makes finishNewLink save the link and its length through groupDao and notify the
 * package.
 */
package com.tencent.easyearn.confirm.match.processors.impl.newlink

import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.collect.process.msg.PointResult
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.entities.MatchPointImpl
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.easyearn.confirm.match.entities.basic.isNearLink
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.processors.impl.core.MatchCandidatesGroup
import com.tencent.easyearn.confirm.match.utils.ext.distanceBetween
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng
import com.tencent.easyearn.confirm.match.utils.ext.toGpsPoint
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

internal class NewLinkProcessor(private val writablePackage: IWritablePackage, private val candidateGroup: MatchCandidatesGroup) : Processor {

    companion object {
        /**
         * Threshold on the buffered chain distance, in the units distanceBetween returns, that
         * must be exceeded before a new link starts; it is shared by all instances through the
         * companion object.
         */
        private var newLinkDistance = 50.0
        /**
         * Number of buffered non-task points that ends an open link; at 1, the first non-task
         * point ends it, because the point is added before the check.
         */
        private var minPointCount = 1

        /**
         * Builds the result point reported for a new-link point: the track position with its speed
         * and bearing, and zero for every other field.
         */
        private fun createMatchPoint(point: ITrackPoint, link: IWritableLink): MatchPoint {
            return MatchPoint(link, point.toGpsPoint(), GpsPoint(LatLng(point.latitude, point.longitude), point.speed, point.bearing.toDouble(), 0.0),
                    0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0.0)
        }
    }

    /**
     * The link being recorded; null means the processor is in the collecting state.
     */
    private var currentLink: IWritableLink? = null
    private var accumulatedDistance = 0.0
    private val groupDao = NewLinkGroupDao(ContextHolder.getAppContext())
    private val packageId = writablePackage.name

    /**
     * Buffers task points before a link starts, and non-task points while a link is open.
     */
    private val pendingPoints = arrayListOf<ITrackPoint>()
    /**
     * Filled in startNewLink and emptied only by reset.
     */
    private val createdLinks = arrayListOf<IWritableLink>()

    /**
     * Returns the open link after handling the point, or null when none is open, including right
     * after a link is finished by this call.
     */
    private fun processNewLink(context: MatchContext): IWritableLink? {
        val point = context.trackPoint

        logger.info("新增处理，点状态：${context.matchResult.status}")

        // With a link open, an IN_NEW point counts as a task point unless its first valid
        // candidate is a link whose direction isn't 4 and that the point lies near. If there is no
        // valid candidate, the point counts. Without a link, the status alone decides.
        val isTask = if (hasCurrentLink()) context.matchResult.status == PointStatus.IN_NEW && context.matchResult.matchCandidates.firstValidOrNull()?.let {
            it.link.direction != 4 && !(it.link as IReadableLink).isNearLink(it) // 不在已有 link 上的点，我们认为这个点是在新增上的任务点
        } ?: true else context.matchResult.status == PointStatus.IN_NEW

        logger.debug("处理新增逻辑：${point.toLatLng()}, $isTask")

        // 如果当前不在新增上
        if (currentLink == null) {
            // 如果和之前的点都不匹配，但当前点是新增的，统计在未来的多个点上，点的累计距离超过某个值，我们认为这个新增已经开始了
            if (isTask) {
                // The first task point also buffers the previous point, so the run's distance
                // starts from it.
                if (pendingPoints.isEmpty()) {
                    context.currentPoint?.let { previous ->
                        accumulatedDistance += previous.distanceBetween(point)
                        pendingPoints += previous
                    }
                    pendingPoints += point
                    logger.info("第一个点，可能新增开始，累计距离 $accumulatedDistance")
                } else {
                    accumulatedDistance += pendingPoints.last().distanceBetween(point)
                    logger.info("可能是新增，累计距离：" + accumulatedDistance)
                    // Example: previous point 20 away, then steps of 20 and 15 give totals 20, 40
                    // and 55; only the third step passes 50 and starts the link with three
                    // buffered points.
                    if (accumulatedDistance > newLinkDistance) {
                        startNewLink(context)
                        logger.error("开始新增，将前面的${pendingPoints.size}个点的状态都改为新增")
                        pendingPoints.clear()
                        accumulatedDistance = 0.0
                    } else {
                        pendingPoints += point
                    }
                }
            } else {
                // A non-task point breaks the run, so the buffered points and their distance are
                // discarded.
                pendingPoints.clear()
                accumulatedDistance = 0.0
            }
        } else {
            if (!isTask) {
                pendingPoints += point
                // 可能结束新增了，也可能是轨迹中的毛刺；非新增点数达到下限时结束当前新增
                if (pendingPoints.size >= minPointCount) {
                    finishNewLink(context)
                } else {
                    logger.debug("非新增路径点，第 ${pendingPoints.size}个，isTask=false")
                }
            } else {
                // Buffered non-task points followed by a task point are taken as a glitch: they
                // are attached to the link and re-reported as IN_NEW.
                pendingPoints.takeIf { it.isNotEmpty() }?.let {
                    currentLink?.let { link ->
                        it.map { MatchPointImpl(PointStatus.IN_NEW, it, link.linkId) }.forEach {
                            link.attachMatchPoint(it)
                        }
                        context.results.addAll(it.map { PointResult(MatchPointImpl(PointStatus.IN_NEW, it, link.linkId)) })
                        logger.error("恢复新增，将前面的${pendingPoints.size}个点的状态都改为新增")
                        pendingPoints.clear()
                    }
                }
                currentLink?.run {
                    MatchPointImpl(PointStatus.IN_NEW, point, linkId).let {
                        attachMatchPoint(it)
                    }
                    logger.info("新增中，${matchEntries.size}")
                }
            }
        }

        return currentLink
    }

    /**
     * Must run before pendingPoints is cleared, because the buffered points are moved into the new
     * link here.
     */
    private fun startNewLink(context: MatchContext) {
        val link = writablePackage.createLink()
        // Resolves the group's current and candidate links first, so that their unfinished match
        // entries can be carried over.
        candidateGroup.tryApplyCurrentLink()
        candidateGroup.tryApplyCandidateLink()
        val currentLink = candidateGroup.currentLink

        /** 如果当前的 Link 没有完成，二次处理，将所有的点都包括在内 */
        if (currentLink != null && currentLink.kind != 2) {
            logger.warn("新增开始，当前 Link(${currentLink}) 没有完成，所有吸附点转换为新增点，共计: ${currentLink.matchEntries.size} 个")
            currentLink.matchEntries.forEach {
                link.attachMatchPoint(it.matchPoint)
                context.results.add(PointResult(MatchPointImpl(PointStatus.IN_NEW, it.matchPoint.trackPoint, link.linkId)))
            }
            currentLink.detach()
        } else {
            val candidateLink = candidateGroup.candidateLink
            if (candidateLink != null) {
                if (candidateLink.kind == 2) {
                    logger.info("新增开始，候选 Link(${candidateLink}) 已完成，无可转换为新增的点。")
                } else {
                    logger.warn("新增开始，候选 Link(${candidateLink}) 没有完成，所有吸附点转换为新增点，共计: ${candidateLink.matchEntries.size} 个")
                    candidateLink.matchEntries.forEach {
                        link.attachMatchPoint(it.matchPoint)
                        context.results.add(PointResult(MatchPointImpl(PointStatus.IN_NEW, it.matchPoint.trackPoint, link.linkId)))
                    }
                }
            } else {
                logger.warn("新增开始，${currentLink} / ${candidateLink} 当前 Link 和 候选 Link 均为null或已采集，无可转换为新增的点。")
            }
        }
        // Clears the candidates so the carried-over points are not matched to their old link
        // again.
        candidateGroup.clearCandidates()

        context.results.addAll(pendingPoints.map { PointResult(MatchPointImpl(PointStatus.IN_NEW, it, link.linkId)) })
        pendingPoints.map { MatchPointImpl(PointStatus.IN_NEW, it, link.linkId) }.forEach {
            link.attachMatchPoint(it)
        }
        createdLinks += link
        logger.warn("开始新增: " + link.linkId)
        this.currentLink = link
    }

    /**
     * A null context skips attaching the buffered points; finish uses this.
     */
    private fun finishNewLink(context: MatchContext?) {
        currentLink?.let {
            if (context != null) {
                // Attaches the newer half of the buffer plus one, so 1 point gives 1 and 4 points
                // give 3. The last one attached becomes the result point.
                pendingPoints.takeLast(pendingPoints.size / 2 + 1).map { point -> MatchPointImpl(PointStatus.IN_NEW, point, it.linkId) }.forEach { matchPoint ->
                    it.attachMatchPoint(matchPoint)
                    context.matchResult.point = createMatchPoint(matchPoint.trackPoint, it)
                }
            }
            pendingPoints.clear()
            // The cast requires createLink to have returned a NewLinkImpl.
            groupDao.saveLink(it as NewLinkImpl)
            // Adds this link's length to the total stored for the package.
            val res = groupDao.getLength(packageId)
            groupDao.saveLength(packageId, res + it.length())
            logger.warn("结束新增: " + it.info.link_id + ";" + it.info.link_track.size)
            // 只标记需要写入
            it.markDirty()
            logger.debug("结束新增")
            // 通知 package 完成新增
            writablePackage.onLinkAdded(it)

            // Returns the processor to the collecting state, ready for the next run.
            this.currentLink = null
            accumulatedDistance = 0.0
        }
    }

    override fun start() = super.start()

    override fun process(matchContext: MatchContext) {
        processNewLink(matchContext)?.let {
            matchContext.matchResult.point = createMatchPoint(matchContext.trackPoint, it)
            matchContext.matchResult.status = PointStatus.IN_NEW
        } ?: run {
            // No link is open, so an IN_NEW status that wasn't absorbed into a link is downgraded
            // to NO_MATCH.
            if (matchContext.matchResult.status == PointStatus.IN_NEW) {
                matchContext.matchResult.status = PointStatus.NO_MATCH
            }
        }
    }

    override fun finish() {
        // Saves any open link without attaching its buffered points, then clears all state.
        finishNewLink(null)
        reset()
    }

    fun hasCurrentLink() = currentLink != null

    fun reset() {
        currentLink = null
        pendingPoints.clear()
        accumulatedDistance = 0.0
        createdLinks.clear()
    }
}
