/*
 * Queues one MatchCandidates per track point and decides which link the track is on. process first
 * runs the main/auxiliary preference step, which may lower the weightValue of the top two
 * candidates. It then keeps the current link while that link has a candidate below 1.5. Otherwise
 * it queues candidates behind a provisional candidateLink with an alert-region center. When the
 * head candidate's destination is more than 30 m from that center, rank sums weights over roughly
 * the last 30 m of queued points. resolveCurrentLink then replaces currentLink, settling the old
 * link through applyLink. togglePreferType replays the recorded history under a manually chosen
 * preference.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.core

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule
import com.tencent.easyearn.newlyroute.match.entities.MatchPoint
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.easyearn.newlyroute.match.utils.ext.getLatLng
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.util.LinkedList

private const val DECISION_BUFFER = 30

/**
 * linkChangedCallback fires whenever resolveCurrentLink elects a link. linkCompletedCallback fires
 * from applyLink when a link reaches state 2.
 */
class MatchCandidatesGroup(
    private val linkChangedCallback: (link: IReadableLink) -> Unit,
    private val linkCompletedCallback: (link: IReadableLink) -> Unit,
    /** 主路与辅路状态更新回调 */
    private val onRoadTypeUpdate: (event: IMatchModule.RoadTypeEvent) -> Unit,
    /** 手动偏好事件回调 */
    private val onManualPreferResult: (event: ManualPreferEvent) -> Unit
) : LinkedList<MatchCandidates>() {

    /** [普通] 与 [辅道] 偏好类型: 默认为 [PreferType.NONE] */
    private var preferType = PreferType.NONE
    /** 偏好模式 */
    private var preferMode = PreferMode.NONE
    /** 当前任务 Link */
    var currentLink: IWritableLink? = null
        private set
    /** 警戒区候选任务 Link */
    internal var candidateLink: IWritableLink? = null
        private set
    /** 警戒区中心, 用于计算 [vote] 距离 */
    private var candidateAlertRegionCenter: LatLng? = null
    /** 首个候选匹配点到警戒区中心的距离 */
    var vote: Double = 0.0
        private set

    /**
     * A pending candidateLink takes precedence over currentLink. The result is null when neither
     * is set or when the chosen link has no match entries.
     */
    val recentMatchPoint: IMatchPoint?
        get() {
            val recentLink = candidateLink ?: currentLink
            return recentLink?.matchEntries?.lastOrNull()?.matchPoint
        }

    /** 用于偏好计算 */
    private val matchHistoryForPrefer = mutableListOf<MatchContext>()

    /**
     * 处理匹配结果
     * @param matchContext 匹配个体数据
     */
    fun process(matchContext: MatchContext) {
        val matchCandidates = matchContext.matchResult.matchCandidates
        logger.debug("匹配处理前：当前：${currentLink}，候选：${candidateLink}，匹配：${matchCandidates.firstOrNull()?.linkId}，Vote：$vote")
        logger.info("Prefer before: $preferType, $preferMode")
        // The preference step must run first because it lowers weightValue on the top two
        // candidates. processNewMatchResults then compares those same values against 1.5.
        processPrefer(matchContext)
        logger.error("Prefer after: $preferType, $preferMode")
        processNewMatchResults(matchContext)
        logger.error("匹配处理后：当前：${currentLink}，候选：${candidateLink}，匹配：${matchCandidates.firstOrNull()?.linkId}, Vote：$vote")
    }

    private fun setPreferType(value: PreferType) {
        logger.info(": $preferType -> $value")
        preferType = value
    }

    private fun setPreferMode(value: PreferMode) {
        logger.info("preferMode: $preferMode -> $value")
        preferMode = value
    }

    /**
     * Only the top two candidates are examined. Example: weights 0.6 and 1.4 differ by 0.8, so
     * processing continues. Weights 0.3 and 1.5 differ by 1.2, so the preference is cleared.
     */
    private fun processPrefer(matchContext: MatchContext) {
        val matchCandidates = matchContext.matchResult.matchCandidates
        // 候选不足两个时清除偏好
        if (matchCandidates.size < 2) {
            clearPreferMode()
            return
        }
        // 前两个候选权重差距过大时清除偏好
        if (matchCandidates[1].weightValue - matchCandidates[0].weightValue > 1.0) {
            clearPreferMode()
            return
        }

        // 前两个候选中恰有一个是辅路时才处理偏好
        if (matchCandidates[0].link.isAuxiliary xor matchCandidates[1].link.isAuxiliary) {
            // Reached only when exactly one of the two is auxiliary. In every other case,
            // clearPreferMode drops even a CONFIRMED preference and the recorded history.
            when (preferMode) {
                // Each qualifying point re-derives preferType from the current head and appends to
                // the history. The history therefore grows for as long as these ambiguous points
                // continue.
                PreferMode.NONE, PreferMode.SUGGESTION -> {
                    // 提示进入
                    setPreferMode(PreferMode.SUGGESTION)
                    // 偏好类型取首个候选的道路类型
                    setPreferType(if (matchCandidates[0].link.isAuxiliary) PreferType.AUXILIARY else PreferType.MAIN)
                    // 回调实际数值
                    onRoadTypeUpdate.invoke(IMatchModule.RoadTypeEvent(true, !matchCandidates[0].link.isAuxiliary))
                    // 提示过程记录到偏好池中
                    matchHistoryForPrefer.add(matchContext)
                }
                // CONFIRMED is set only by togglePreferType. Lowering by 1 means a preferred
                // candidate at 1.8 becomes 0.8, which passes the below-1.5 checks in
                // processNewMatchResults.
                PreferMode.CONFIRMED -> {
                    matchHistoryForPrefer.add(matchContext)
                    // 此状态不再更新 [preferType]
                    // 降低偏好类型候选的权重值
                    if (preferType == PreferType.MAIN) {
                        if (matchCandidates[0].link.isAuxiliary) {
                            matchCandidates[1].weightValue -= 1
                        } else {
                            matchCandidates[0].weightValue -= 1
                        }
                    } else if (preferType == PreferType.AUXILIARY) {
                        if (matchCandidates[0].link.isAuxiliary) {
                            matchCandidates[0].weightValue -= 1
                        } else {
                            matchCandidates[1].weightValue -= 1
                        }
                    }
                }
            }
        } else {
            // 其它场景清除偏好
            clearPreferMode()
        }
    }

    /**
     * The road-type callback fires on every call, even when the preference is already NONE. That
     * includes each point with fewer than two candidates.
     */
    private fun clearPreferMode() {
        logger.debug("clearPreferMode")
        setPreferMode(PreferMode.NONE)
        setPreferType(PreferType.NONE)
        matchHistoryForPrefer.clear()
        onRoadTypeUpdate.invoke(IMatchModule.RoadTypeEvent(false, false))
    }

    /**
     * 切换主辅路偏好, 并按新的偏好重新处理历史匹配结果
     * @return 被重新处理的匹配上下文
     */
    fun togglePreferType(): List<MatchContext> {
        // Collects each replayed context once per examined candidate, so one context can appear
        // twice.
        val trackPoints = mutableListOf<MatchContext>()
        // NONE stays NONE, but the mode still becomes CONFIRMED. Nothing is then replayed, and the
        // final callback reports an active preference that is not main.
        val afterPreType = when (preferType) {
            PreferType.NONE -> PreferType.NONE
            PreferType.MAIN -> PreferType.AUXILIARY
            PreferType.AUXILIARY -> PreferType.MAIN
        }
        logger.debug("togglePreferType: $preferType -> $afterPreType")
        setPreferType(afterPreType)
        setPreferMode(PreferMode.CONFIRMED)
        // 无偏好时不做处理
        if (preferType != PreferType.NONE) {
            if (matchHistoryForPrefer.isNotEmpty()) {
                // 记录手动偏好事件
                val manualPreferEvent = ManualPreferEvent()
                matchHistoryForPrefer.last().trackPoint.let {
                    manualPreferEvent.latitude = it.latitude
                    manualPreferEvent.longitude = it.longitude
                }
                manualPreferEvent.timeStamp = System.currentTimeMillis()
                // Event type 2 stands for auxiliary and 1 for main.
                manualPreferEvent.type = if (preferType == PreferType.AUXILIARY) 2 else 1
                onManualPreferResult.invoke(manualPreferEvent)
                // 确定需要回溯的起始轨迹点序号
                val firstTrackPoint = firstOrNull()?.trackPoint
                val firstPathRestoreIndex = if (candidateLink != null && firstTrackPoint != null) {
                    firstTrackPoint.index  // 用于 candidateLink 的还原点
                } else {
                    currentLink?.matchEntries?.firstOrNull()?.matchPoint?.index
                        ?: 0  // 用于 currentLink 的还原点
                }
                logger.info("current: $currentLink, candidate: $candidateLink, firstIndex: $firstPathRestoreIndex")
                val filterCondition: (MatchPoint) -> Boolean = when (preferType) {
                    PreferType.AUXILIARY -> { point -> point.link.isAuxiliary }
                    PreferType.MAIN -> { point -> !point.link.isAuxiliary }
                    PreferType.NONE -> { _ -> true }
                }
                // History is appended in processing order, so takeLastWhile yields the trailing
                // run with an index at or above the start, oldest first. Example: indices 10, 11,
                // 12 and 13 with start 12 give 12 and 13.
                matchHistoryForPrefer.takeLastWhile {
                    it.trackPoint.index >= firstPathRestoreIndex
                }.forEach { matchContext ->
                    matchContext.matchResult.matchCandidates.take(2).forEach { matchPoint ->
                        if (filterCondition.invoke(matchPoint)) {
                            // 更新匹配点
                            matchContext.matchResult.matchPoint = matchPoint

                            // History only holds contexts where exactly one of the top two was
                            // auxiliary. The candidate that passes the filter becomes the match
                            // and is written to its link.
                            matchPoint.link.update(MatchContext.toIMatchPoint(matchPoint, matchContext.trackPoint, matchContext.matchResult.status))

                            // The previous link is settled before switching, so that currentLink
                            // is applied or reset before it is replaced by the preferred link.
                            if (currentLink != matchPoint.link) {
                                applyCurrentLinkOrReset()
                                currentLink?.tryComplete()
                                logger.warn("PreferLink cause apply, try complete current link: $currentLink")
                            }
                            logger.debug("PreferLink cause LinkChange: $currentLink -> ${matchPoint.link}")
                            // The preferred link becomes current directly, without a vote, and is
                            // settled without reset. If it reaches state 2, linkCompletedCallback
                            // fires.
                            currentLink = matchPoint.link
                            this.applyLink(matchPoint.link)

                            // The status is recomputed from the newly chosen link.
                            fillMatchResult(matchContext)
                            logger.debug("Prefer link: ${matchPoint.link}")
                        } else {
                            // 重置未完成的 link
                            if (!matchPoint.link.isCompleted) {
                                // A rejected candidate's link is reset only while it is
                                // unfinished. Completed links keep their results.
                                matchPoint.link.reset()
                            }
                            logger.error("Reset link: ${matchPoint.link}")
                        }
                        trackPoints.add(matchContext)
                    }
                }

                // The replay has already decided the link, so the pending vote and queue are
                // discarded.
                this.clearCandidates()
            } else {
                logger.warn("matchHistoryForPrefer 是空的")
            }
        }
        // The first flag reports whether a preference mode is active; the second reports whether
        // it is main.
        onRoadTypeUpdate.invoke(IMatchModule.RoadTypeEvent(preferMode != PreferMode.NONE, preferType == PreferType.MAIN))
        return trackPoints
    }

    /**
     * 处理新的匹配结果
     */
    private fun processNewMatchResults(matchContext: MatchContext) {
        val matchCandidates = matchContext.matchResult.matchCandidates
        val current = currentLink

        // A candidate on the current link below 1.5 keeps the track there and discards any pending
        // vote through clearCandidates. Otherwise the point goes to processNextCandidate.
        current?.let {
            // 优先沿用当前 link 上权重值小于 1.5 的匹配点
            val matchPoint = matchCandidates.find { point ->
                point.linkId == it.id && point.weightValue < 1.5
            }
            matchPoint?.let {
                matchContext.matchResult.matchPoint = matchPoint
            }
            if (matchContext.matchResult.matchPoint == null) {
                processNextCandidate(matchCandidates, matchContext)
            } else {
                clearCandidates()
            }
        } ?: processNextCandidate(matchCandidates, matchContext)
        // fillMatchResult runs before updateLink so that the status written to the link is the one
        // derived from the chosen link.
        fillMatchResult(matchContext)
        updateLink(matchContext)
    }

    private fun processNextCandidate(filteredCandidates: MatchCandidates, matchContext: MatchContext) {
        // The head is used only when its weightValue is below 1.5. Otherwise the status becomes
        // IN_NEW, unless it is already OUT_IN_PADDING.
        matchContext.matchResult.matchPoint = filteredCandidates.firstValidOrNull()
        // 存在有效匹配点时进入候选处理
        matchContext.matchResult.matchPoint?.let {
            newCandidate(filteredCandidates, matchContext)
        } ?: run {
            if (matchContext.matchResult.status != PointStatus.OUT_IN_PADDING) {
                // 没有有效匹配点时视为新路
                matchContext.matchResult.status = PointStatus.IN_NEW
            }
        }
    }

    /**
     * 新任务候选初始化
     */
    internal fun newCandidate(matchCandidates: MatchCandidates, matchContext: MatchContext) {
        // 加入候选序列
        this.add(matchCandidates)
        // Before queueing, the current link is settled. If none of the candidates is on it or its
        // reverse, and the point is more than 30 m past its endPoint, it is settled or reset.
        // Otherwise it is only settled, without reset.
        currentLink?.let {
            val matchPoint = matchCandidates.find { matchPoint -> matchPoint.link == it || matchPoint.link == it.reverse }
            logger.warn("匹配点：$matchPoint")
            // 当前 link 不在候选中, 且已离开其终点 30m 以上
            if (matchPoint == null && distanceBetween(it.endPoint, matchContext.trackPoint.getLatLng()) > 30) {
                logger.warn("由于警戒区起点不断被刷新，导致迟迟不能决策，但这时候已经离开currentLink $currentLink 超过30m了，结算或者重置吧")
                applyCurrentLinkOrReset()
            } else {
                logger.warn("警戒区逻辑没有触发，同时也没有离开当前link $currentLink 太远")
                tryApplyCurrentLink();
            }
        }
        // Candidates close to currentLink get their weightValue lowered before the head is read.
        matchCandidates.forEach(this::applyAdjacencyEffect)
        // Requires a non-empty list; first() throws NoSuchElementException on an empty one.
        // processNextCandidate calls this only after firstValidOrNull found a head.
        val firstCandidateLink = matchCandidates.first().link
        candidateLink?.let {
            // 更新前先结算
            if (it != firstCandidateLink) {
                // When the head moves to another link, the previous candidateLink is settled
                // without reset before it is replaced.
                tryApplyCandidateLink()
            }
        }
        // newCandidateLink keeps the original center while the candidate stays the same. Repeated
        // points for one candidate are therefore measured from where that candidate first
        // appeared.
        if (currentLink != firstCandidateLink) {
            // 更新警戒区候选
            newCandidateLink(firstCandidateLink, matchContext.trackPoint.getLatLng())
        }
        // 计算首个候选点到警戒区中心的距离
        candidateLink?.let {
            // The !! holds because candidateLink and the center are always assigned together and
            // cleared together.
            vote = distanceBetween(candidateAlertRegionCenter!!, matchCandidates.first().destPoint.point.let { point -> LatLng(point.latitude, point.longitude) })
        }
        // Example: the center is at the first point of the alert region, and the head's
        // destination is now 35 m away. The vote of 35 triggers a decision, the re-matched points
        // are reported on the context, and the queue is cleared.
        if (vote > 30) {
            // 超过 30m 时决策当前 link, 并清理候选
            matchContext.addAllModifiedMatchPoint(resolveCurrentLink())
            this.clearCandidates()
        }
    }

    /**
     * 警戒区处理 创建新的任务候选 Link
     * 并更新警戒区中心
     * @param candidateLink 对应需要投票的 Link
     */
    private fun newCandidateLink(candidateLink: IWritableLink, alertRegionCenter: LatLng) {
        if (this.candidateLink == candidateLink) {
            return
        }
        this.candidateLink = candidateLink
        candidateAlertRegionCenter = alertRegionCenter
    }

    /**
     * 定稿最终的链接为当前任务
     * 同时处理和完成相应的工作
     */
    private fun resolveCurrentLink(): List<IMatchPoint> {
        // rank returns an empty list when the queue is empty, so elect can be null.
        val elect = rank().firstOrNull()

        currentLink?.let { current ->
            if (current.isPreviousTo(elect)) {
                if (current.isNextTo(elect)) {
                    logger.warn("连通性判定，发现双向路！")
                    // 双向连通时先结算当前 link
                    applyCurrentLinkOrReset()
                    // applyStart on the elected link is called only when the current link has type
                    // 1 and state 2 but is not completed.
                    if (current.type == 1 && current.state == 2 && !current.isCompleted) {
                        elect?.applyStart()
                        logger.debug("双向路，上一条路采集完成，新路自然应该是从起点开始采集的，宽松政策")
                    } else {
                        logger.debug("双向路，要么上一条是非任务路段，要么上一条路没采完")
                    }
                } else {
                    // 单向连通: 结束当前 link, 开始新 link
                    current.applyEnd()
                    elect!!.applyStart()
                }
            }
        }

        // 结算 currentLink
        applyCurrentLinkOrReset()
        currentLink?.tryComplete()

        currentLink = elect
        // linkChangedCallback fires even when elect is the same link as before. Each queued
        // point's candidate on the new link, where present, is written to that link and returned.
        currentLink?.let { currentLink ->
            // 通知 link 变更
            linkChangedCallback.invoke(currentLink)
            // 用候选序列中属于新 link 的匹配点更新该 link
            return this.map { candidates ->
                val matchPoint = candidates.find { matchPoint ->
                    matchPoint.linkId == currentLink.id
                }
                matchPoint?.let { point ->
                    MatchContext.toIMatchPoint(point, candidates.trackPoint).also {
                        currentLink.update(it)
                    }
                }
            }.filterNotNull()
        }
        // Reached only when no link was elected.
        return emptyList()
    }

    private fun fillMatchResult(matchContext: MatchContext) {
        matchContext.matchResult.matchPoint?.let {
            val link = it.link
            // Type 1 counts as IN_ROAD only when its state is 2 and it is completed; otherwise it
            // is IN_TASK. Types 2 and 4 are IN_ROAD, and any other type throws. Without a match
            // point, the status set earlier, such as IN_NEW, is kept.
            matchContext.matchResult.status = when (link.type) {
                1 -> {
                    if (link.state == 2 && link.isCompleted) {
                        PointStatus.IN_ROAD
                    } else {
                        PointStatus.IN_TASK
                    }
                }
                2 -> PointStatus.IN_ROAD
                4 -> PointStatus.IN_ROAD
                else -> throw IllegalStateException("非法的link类型, id=${it.linkId}")
            }
        }
    }

    /**
     * 用本次匹配结果更新候选 link, 没有候选时更新当前 link
     */
    fun updateLink(matchContext: MatchContext) {
        (candidateLink ?: currentLink)?.let { link ->
            MatchContext.toIMatchPoint(matchContext.matchResult.matchPoint,
                matchContext.trackPoint, matchContext.matchResult.status)?.let {
                // While a vote is pending, points accumulate on the provisional candidateLink.
                // Nothing is written when toIMatchPoint yields null.
                link.update(it)
            }
        }
    }

    /**
     * 从末尾向前累计距离, 确定决策缓冲区的起点
     * @return 累计距离超过 30m 时的下标, 不足时为 0
     */
    private fun getDecisionStartIndex(): Int {
        var distance = 0.0
        if (this.isNotEmpty()) {
            // Walks backward summing distanceFromLastPoint and stops at the first index where the
            // sum exceeds 30. Example: distances 5, 10, 12, 9 and 15 give 15, then 24, then 36 at
            // index 2, so 2 is returned. A queue that never passes 30 returns 0.
            val iterator = this.listIterator(this.size)
            while (iterator.hasPrevious()) {
                val previousIndex = iterator.previousIndex()
                distance += iterator.previous().distanceFromLastPoint
                if (distance > 30) {
                    logger.debug("警戒区缓冲区 ($previousIndex, $size) ")
                    return previousIndex
                }
            }
        }
        logger.debug("警戒区缓冲区 (0, $size)  完整序列，累计距离：$distance")
        return 0
    }

    fun rank(): List<IWritableLink> {
        // 决策缓冲区内的候选
        val sampleGroup = this.subList(getDecisionStartIndex(), this.size)
        // 按 link 累加权重, 越靠后的候选系数越大
        val allSampledWeights = HashMap<IWritableLink, Double>()
        // Every candidate of each sampled point contributes its weight, not its weightValue. The
        // factor d is 1 + index/5 within the sample: 1.0 at index 0 and 2.0 at index 5. Links are
        // keyed in a HashMap, so equal links merge.
        sampleGroup.forEachIndexed { index, candidates ->
            candidates.forEach { matchPoint ->
                var value = allSampledWeights[matchPoint.link] ?: 0.0
                //值是个浮点数，初始默认0.0
                val link = matchPoint.link
                val weight = matchPoint.weight
                val d = 1 + index / 5.0
                allSampledWeights[link] = value + weight * d
                logger.error("rank: ${matchPoint.linkId} $value ${matchPoint.weight} * $d - ${allSampledWeights[matchPoint.link]}")
            }
        }
        allSampledWeights.entries.sortedByDescending { it.value }.forEach {
            logger.debug("${it.key}: ${it.value}")
        }

        // 按累计权重从大到小返回对应的 Link
        return allSampledWeights.entries.sortedByDescending {
            it.value
        }.run {
            if (this.isNotEmpty()) {
                mutableListOf<IWritableLink>().apply {
                    this@run.forEach { add(it.key) }
                }
            } else {
                // 没有候选时返回空集合
                mutableListOf()
            }
        }
    }

    /**
     * 清理候选: 重置投票与警戒区, 并重置候选中非当前且未完成的 link
     */
    internal fun clearCandidates() {
        vote = 0.0
        candidateAlertRegionCenter = null
        candidateLink = null

        // Only the head link of each queued point is examined. It is reset only when it is not
        // currentLink and its state is not 2. The queue is emptied afterwards.
        this.forEach { matchSamplePoints ->
            matchSamplePoints.firstOrNull()?.let { point ->
                if (point.link != currentLink && point.link.state != 2) {
                    point.link.reset()
                }
            }
        }
        this.clear()
    }

    /**
     * 距当前 link 较近的候选降低权重值
     * @param matchPoint 被修改的匹配点
     */
    private fun applyAdjacencyEffect(matchPoint: MatchPoint) {
        // Within 20 m, weightValue drops by (4 − distance/5) × 0.1. Examples: 0 m gives −0.4, 10 m
        // gives −0.2 and 19 m gives −0.02; from 20 m on there is no change.
        val distance = matchPoint.link.distanceFromPrev(currentLink)
        val old = matchPoint.weightValue
        if (distance < 20.0) {
            matchPoint.weightValue -= (4 - (distance / 5)) * 0.1
        }
        logger.info("与 currentLink 距离 $distance, ${matchPoint.linkId}: $old -> ${matchPoint.weightValue}")
    }

    /**
     * The OrReset variants reset a link that is still unfinished after settling. The try variants
     * leave it as it is.
     */
    fun applyCurrentLinkOrReset() = applyLink(currentLink, true)

    fun tryApplyCurrentLink() = applyLink(currentLink)

    fun applyCandidateLinkOrReset() = applyLink(candidateLink, true)

    fun tryApplyCandidateLink() = applyLink(candidateLink)
    /**
     * 结算 link, 完成时回调, 否则按需重置
     * @param shouldReset 未完成时是否重置
     */
    private fun applyLink(link: IWritableLink?, shouldReset: Boolean = false) {
        link?.let {
            // 跳过已结束的 link
            if (it.state == 2) {
                return@let
            }
            it.applyMatchResult()
            if (it.state == 2) {
                linkCompletedCallback.invoke(link)
            } else if (shouldReset) {
                it.reset()
            }
        }
    }
}
