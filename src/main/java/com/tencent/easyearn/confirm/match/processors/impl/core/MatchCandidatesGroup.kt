/*
 * Keeps a buffer of map-matching candidate rounds and decides which link the track is on.
 * `process` runs once per track point: it keeps the point on `currentLink` when that link has a
 * low-weight candidate, and otherwise records the round through `newCandidate`. `newCandidate`
 * tracks a `candidateLink` and an alert-region centre, and measures `vote` as a distance from that
 * centre. Once `vote` passes 30 m, `rank` and `resolveCurrentLink` pick the winning link,
 * re-attach the buffered points to it and empty the buffer. `fillMatchResult` then sets the point
 * status and attaches the match point to `candidateLink`, or to `currentLink` when there is no
 * candidate.
 */
package com.tencent.easyearn.confirm.match.processors.impl.core

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.impl.LinkImpl
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.collect.process.msg.PointResult
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.collect.process.msg.ResultType
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import java.util.LinkedList

/**
 * 地图匹配候选集合（处于匹配区，为一个link的集合）
 */
internal class MatchCandidatesGroup(
    // 如果currentLink发生过变化，告诉它
    private val linkChangedCallback: (IReadableLink) -> Unit,
    // 通知所有的linkCompletedCallback
    private val linkCompletedCallback: (IReadableLink) -> Unit
) : LinkedList<MatchCandidates>() {

    /**
     * Changed only by resolveCurrentLink, so it stays null until the first vote is settled.
     */
    var currentLink: IWritableLink? = null
        private set
    /**
     * Set by newCandidateLink to the last link of a recorded round when that link differs from
     * currentLink; reset to null by clearCandidates.
     */
    internal var candidateLink: IWritableLink? = null
        private set
    // 道路切换决策警戒区中心点
    private var candidateAlertRegionCenter: LatLng? = null

    /**
     * Distance in metres from the alert-region centre to the last round's destination point. A
     * value above 30 triggers the decision, and clearCandidates sets it back to 0.
     */
    var vote = 0.0
        private set

    fun process(matchContext: MatchContext) {
        // 匹配点
        val matchCandidates = matchContext.matchResult.matchCandidates
        logger.debug("匹配处理前：当前：$currentLink，候选：$candidateLink，匹配：${matchCandidates.firstOrNull()?.linkId}，Vote：$vote")
        if (currentLink != null) {
            // 如果有当前道路
            // 过滤出当前道路且权重<1.5的点
            val point = matchCandidates.firstOrNull { it.linkId == currentLink!!.linkId && it.weightValue < 1.5 }
            // Only a candidate on currentLink with weightValue below 1.5 keeps the track there.
            // For example, a weight of 1.6 is skipped, and the round goes to candidate handling
            // instead.
            if (point != null) {
                // 如果符合则命中当前道路
                matchContext.matchResult.point = point
            }
            // 否则
            if (matchContext.matchResult.point == null) {
                // 未命中当前道路 切换道路
                processNextCandidate(matchCandidates, matchContext)
            } else {
                // 命中道路 清空候选
                clearCandidates()
            }
        } else {
            // 没有当前道路 准备切换道路
            processNextCandidate(matchCandidates, matchContext)
        }
        // Runs on every path, including rounds where no point was chosen, so status and link
        // attachment are always updated after selection.
        fillMatchResult(matchContext)
        logger.error("匹配处理后：当前：$currentLink，候选：$candidateLink，匹配：${matchCandidates.firstOrNull()?.linkId}, Vote：$vote")
    }

    private fun processNextCandidate(matchCandidates: MatchCandidates, matchContext: MatchContext) {
        // If a valid point exists, the whole round is buffered for voting. Otherwise the status
        // becomes IN_NEW, unless it is already OUT_IN_PADDING, which is kept.
        matchContext.matchResult.point = matchCandidates.firstValidOrNull()
        if (matchContext.matchResult.point != null) {
            newCandidate(matchCandidates, matchContext)
        } else if (matchContext.matchResult.status != PointStatus.OUT_IN_PADDING) {
            // 候选集合中都么有，则进入新任务处理
            matchContext.matchResult.status = PointStatus.IN_NEW
        }
    }

    private fun fillMatchResult(matchContext: MatchContext) {
        matchContext.matchResult.point?.also {
            val link = it.link
            // Direction 1 gives IN_TASK, or IN_ROAD when the link is kind 2 and already matched.
            // Directions 2 and 4 give IN_ROAD. Any other direction throws before updateLink runs,
            // so nothing is attached for that point.
            matchContext.matchResult.status = when (link.direction) {
                1 -> {
                    // 如果更改成任务道路，且该任务道路已采完，则这时候应该标记该点是道路
                    if (link.kind == 2 && link.isMatched) {
                        PointStatus.IN_ROAD
                    } else {
                        PointStatus.IN_TASK
                    }
                }
                2 -> {
                    PointStatus.IN_ROAD
                }
                4 -> {
                    PointStatus.IN_ROAD
                }
                else -> {
                    throw IllegalStateException("非法的link类型, id=${it.linkId}")
                }
            }
        }
        updateLink(matchContext)
    }

    /**
     * The try variants only settle the link. The OrReset variants also detach it. Both act only on
     * a non-null link whose kind is not 2.
     */
    fun tryApplyCurrentLink() {
        applyLink(currentLink, false)
    }

    fun tryApplyCandidateLink() {
        applyLink(candidateLink, false)
    }

    fun applyCurrentLinkOrReset() {
        applyLink(currentLink, true)
    }

    fun applyCandidateLinkOrReset() {
        applyLink(candidateLink, true)
    }

    /**
     * 排序获取最终的道路（投票机制）
     */
    fun rank(): List<IWritableLink> {
        // 筛选有用部分
        val decisions = subList(getDecisionStartIndex(), size)
        // 统计<Link,权值>对
        val linkCountMap = HashMap<IWritableLink, Double>()
        // 统计所有Link的权值
        decisions.forEachIndexed { index, matchCandidates ->
            // 最前面的地图匹配点权重低(不确定性)，后面的权重高(确定性)。
            matchCandidates.forEach {
                // A link's score is summed over every round in the decision window, with each
                // round scaled by 1 + index/5. For example, invertedWeight 0.5 at index 0 adds
                // 0.5, but at index 5 it adds 1.0, so later rounds count more.
                val link = it.link
                val value = linkCountMap[link] ?: 0.0
                linkCountMap[link] = value + it.invertedWeight * (1 + index / 5.0)
                logger.error("rank: ${it.linkId} $value ${it.invertedWeight} * ${1 + index / 5.0} - ${linkCountMap[link]}")
            }
        }
        // 对map进行排序，排序方式为按照value从大到小倒序排列
        val list = linkCountMap.entries.sortedByDescending {
            it.value
        }
        list.forEach {
            logger.debug("${it.key}: ${it.value}")
        }
        return list.map {
            it.key
        }
    }

    /**
     * newCandidate: 产生一个新的匹配对的候选
     *
     */
    internal fun newCandidate(matchCandidates: MatchCandidates, matchContext: MatchContext) {
        // 将这一轮地图匹配点存入数组进行投票
        add(matchCandidates)
        // 定义：currentLink是当前轨迹点相匹配的高精度link值，有就非空，否则为空
        if (currentLink != null) {
            // Looks for a candidate on currentLink itself or on the link returned by its
            // duplicate().
            val matchPoint = matchCandidates.firstOrNull {
                // 1. 过来的currentLink是不是存储的currentLink 2. 过来的currentLink是不是存储的currentLink_reverse
                it.link == currentLink || it.link == currentLink!!.duplicate()
            }
            // 这里其实是比较没有匹配到当前Link的时候的情况
            logger.warn("匹配点：$matchPoint")
            // 如果无法与当前代找到连接点，且已在之前的连接点距离超过30米
            if (matchPoint == null && distanceBetween(
                    currentLink!!.endPoint,
                    matchContext.trackPoint.toLatLng()
                ) > 30
            ) {
                logger.warn("由于警戒区起点不断被刷新，导致迟迟不能决策，但这时候已经离开currentLink $currentLink 超过30m了，结算或者重置吧")
                // No candidate is on currentLink, and the track point is more than 30 m from its
                // end point, so the link is settled and detached instead of only settled.
                applyCurrentLinkOrReset()
            } else {
                logger.warn("警戒区逻辑没有触发，同时也没有离开当前link $currentLink 太远")
                tryApplyCurrentLink()
            }
        }
        //如果能与当前链路相连接，降低权重
        matchCandidates.forEach { applyAdjacencyEffect(it) }
        // last() throws on an empty round. The process path reaches this only after
        // firstValidOrNull has returned a point.
        val link = matchCandidates.last().link//最后一个
        //如果有警戒状态且与最后一个不相同
        if (candidateLink != null && candidateLink != link) {
            // A different link has appeared last in this round, so the previous candidate is
            // settled before being replaced.
            tryApplyCandidateLink()
        }
        // 此时还没确定在哪个数组，所以注意
        // currentLink 可能为null 或者是不连通的地图匹配点的第一条地图匹配数组
        if (currentLink != link) {
            // newCandidateLink moves the alert centre only when the candidate actually changes.
            // The centre therefore stays where that link first appeared, and the distance in vote
            // grows as the track moves on. A link equal to currentLink never becomes a candidate.
            newCandidateLink(link, matchContext.trackPoint.toLatLng())
        }
        // 到达缓冲区后
        if (candidateLink != null) {
            // 投票值为警戒区中心到最后一个匹配点的距离
            vote = distanceBetween(
                candidateAlertRegionCenter!!,
                matchCandidates.last().destPoint.point.let { LatLng(it.latitude, it.longitude) }
            )
        }
        // For example, if the centre is 31 m from the latest destination point, the link is
        // resolved, MODIFY results are added to the context and the buffer is emptied. Without a
        // candidate, vote keeps its previous value.
        if (vote > 30) {
            val pointResults = resolveCurrentLink()
            matchContext.results.addAll(pointResults)
            clearCandidates()
        }
    }

    /**
     * Walks the buffer from newest to oldest, summing distanceFromLastPoint, and returns the first
     * index at which the sum exceeds 30. For example, with trailing distances 10, 12 and 9, the
     * sum reaches 31 at the third-newest round, and that index is returned. If the sum never
     * exceeds 30, the whole buffer is used.
     */
    private fun getDecisionStartIndex(): Int {
        var accumulativeDistance = 0.0
        if (isNotEmpty()) {
            listIterator(size).apply {
                while (hasPrevious()) {
                    val index = previousIndex()
                    accumulativeDistance += previous().distanceFromLastPoint
                    if (accumulativeDistance > 30) {
                        logger.debug(
                            "警戒区缓冲区 ($index, $size) "
                        )
                        return index
                    }
                }
            }
        }
        logger.debug(
            "警戒区缓冲区 (0, $size) " + " 完整序列，累计距离：$accumulativeDistance"
        )
        return 0
    }

    @Suppress("SameParameterValue")
    private fun applyLink(link: IWritableLink?, reset: Boolean = false) {
        if (link != null && link.kind != 2) {
            (link as? LinkImpl)?.settle()
            if (link.kind == 2) {
                linkCompletedCallback(link)
            } else if (reset) {
                link.detach()
            }
        }
    }
    /**
     * 应用匹配结果
     *
     * @param matchContext MatchContext
     */
    fun updateLink(matchContext: MatchContext) {//将匹配的结果存入link中
        // 如果同时有当前道路与候选道路，说明正处于应用到当前道路的过渡期，当前轨迹点还未命中道路
        // 过渡期不能以当前道路承载轨迹点（因为目前无法确定轨迹点命中哪个道路），以避免误判
        // 只有候选，说明位于候选道路中
        // if是挂到候选道路还是当前道路上
        (candidateLink ?: currentLink)?.also { link ->
            MatchContext.createMatchPoint(matchContext.matchResult.point, matchContext.trackPoint, matchContext.matchResult.status)?.also {
                //绑定link
                link.attachMatchPoint(it)
            }
        }
    }

    // 清空候选
    internal fun clearCandidates() {
        // 冻结区归零
        vote = 0.0
        candidateAlertRegionCenter = null
        // 候选清空，理论上这时应该非空
        candidateLink = null
        // Before the buffer is emptied, detaches the link of each round's first point, unless that
        // link is currentLink or has kind 2.
        forEach {
            val matchPoint = it.firstOrNull()
            if (matchPoint != null
                && matchPoint.link != currentLink
                && matchPoint.link.kind != 2
            ) {
                matchPoint.link.detach()
            }
        }
        clear()
    }

    // 与currentLink连通的候选点降低权重
    private fun applyAdjacencyEffect(point: MatchPoint) {
        // 请注意： currentLink本身是从已有点集合里选出来的，并且包括了加权逻辑
        // 当点和外加的link做连接性判定的时候，认为是可以通车的，或者在当前位置这两个点是相邻的
        if (point.link.canConnectTo(currentLink)) {
            // Lowers the weight of candidates that connect to currentLink; for example, 1.7
            // becomes 1.3.
            point.weightValue -= 0.4
            logger.info("与 currentLink 联通, ${point.linkId}: ${point.weightValue + 0.4} -> ${point.weightValue}")
        }
    }

    /**
     * 尝试一个新的candidateLink
     *
     * @param link IWritableLink?
     * @param candidateAlertRegionCenter LatLng
     */
    private fun newCandidateLink(link: IWritableLink?, candidateAlertRegionCenter: LatLng) {
        // Reassigning the same link leaves the existing alert centre unchanged.
        if (candidateLink != link) {
            candidateLink = link
            this.candidateAlertRegionCenter = candidateAlertRegionCenter
        }
    }

    private fun resolveCurrentLink(): List<PointResult> {
        // 投票排名第一的link作为新的currentLink
        val choiceLink = rank().firstOrNull()
        // For mergeable links: if they connect, currentLink is settled and detached, and the
        // chosen link is rolled back only when currentLink has direction 1, kind 2 and is not
        // matched. If they do not connect, currentLink is committed and the chosen link is rolled
        // back.
        if (currentLink?.canMerge(choiceLink) == true) {
            // 双向路双向路的判定与结算
            if (currentLink!!.canConnectTo(choiceLink)) {
                logger.warn("连通性判定，发现双向路！")
                applyCurrentLinkOrReset()
                if (currentLink!!.direction == 1
                    && currentLink!!.kind == 2
                    && !currentLink!!.isMatched
                ) {
                    choiceLink?.rollback()
                    logger.debug("双向路，上一条路采集完成，新路自然应该是从起点开始采集的，宽松政策")
                } else {
                    logger.debug("双向路，要么上一条是非任务路段，要么上一条路没采完")
                }
            } else {
                currentLink!!.commit()
                choiceLink!!.rollback()
            }
        }
        // The previous link is settled and detached, and then marked dirty, before currentLink is
        // replaced. If rank returned nothing, currentLink becomes null and no results are
        // produced.
        applyCurrentLinkOrReset()
        currentLink?.markDirty()
        currentLink = choiceLink
        // Each buffered round that has a candidate on the new link gets a fresh match point
        // attached, paired with that round's track point and reported as MODIFY. Rounds without
        // such a candidate are skipped.
        return currentLink?.let {
            linkChangedCallback(it)//currentLink发生改变，通知linkChanges
            (0 until size).mapNotNull { index ->
                val matchPoint = this[index]
                val lastPoint = matchPoint.find { point -> point.linkId == it.linkId }
                return@mapNotNull if (lastPoint != null) {
                    val newPoint = MatchContext.createMatchPoint(lastPoint, matchPoint.trackPoint)
                    it.attachMatchPoint(newPoint)
                    PointResult(ResultType.MODIFY, newPoint)
                } else {
                    null
                }
            }
        }.orEmpty()
    }

    /**
     * Uses the same link as updateLink, preferring the candidate, and returns its newest attached
     * match point.
     */
    val recentMatchPoint: IMatchPoint?
        get() = (candidateLink ?: currentLink)?.matchEntries?.lastOrNull()?.matchPoint
}
