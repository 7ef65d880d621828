/*
 * Matches each track point to a link through the match SDK and decides whether to stay on the
 * current link or move to a rival one. The rival link and its per-point candidates live in
 * candidateGroup, and refreshCurrentLink settles that contest. Settling it finishes or cancels the
 * old link, takes the top of candidateGroup.rank() as currentLink, backfills the stored points,
 * notifies linkChangedCallback and clears the group. process then sets the point status from the
 * matched link's type and state, and writes the match point to the candidate link if one exists,
 * else to the current link.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.matchLogger
import com.tencent.easyearn.confirm.match.entities.MatchCandidates
import com.tencent.easyearn.confirm.match.entities.MatchCandidatesGroup
import com.tencent.easyearn.confirm.match.entities.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.processors.impl.calculators.IMatchSDK
import com.tencent.easyearn.confirm.match.utils.ext.toGpsPoint
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng

/**
 * 主匹配器，调用相应的匹配 sdk 以获取匹配结果，对结果进行处理，以确定最终匹配结果
 * 1. 筛选掉 无用的候选点
 * 2. 处理候选点较多时的逻辑
 * 3. 处理状态更新
 */
class MatchProcessor(
    private val matchSDK: IMatchSDK,
    private val writablePackage: IWritablePackage,
    private val linkChangedCallback: (readableLink: IReadableLink) -> Unit,
    private val linkCompletedCallback: (readableLink: IReadableLink) -> Unit
) : Processor {

    /**
     * The link points are being matched on; it is null until the first refresh and is assigned
     * only in refreshCurrentLink.
     */
    private var currentLink: IWritableLink? = null
    /**
     * Holds the rival link and the candidates gathered for it; its rank() result chooses the next
     * current link.
     */
    private val candidateGroup = MatchCandidatesGroup()

    private fun filterCandidates(candidates: MatchCandidates): MatchCandidates {
        // An empty result is returned as is, which leads processCandidates to mark the point
        // IN_NEW.
        if (candidates.isEmpty()) return candidates

        // 优化：如果都是当前路段上的点，则不再过滤
        if (candidates.size == 1 && candidates.first().linkId == currentLink?.id) {
            // A lone candidate on the current link is kept whatever its distance.
            return candidates
        }

        // Candidates on the current link survive below 2 and all others below 1.5, so the current
        // link gets a wider margin; for example, at distance 1.8 a current-link candidate stays
        // and any other one is dropped.
        val onlyPoint = MatchCandidates()
        candidates.forEach {
            if (it.linkId == currentLink?.id && it.distance < 2) {
                onlyPoint.add(it)
            } else if (it.distance < 1.5) {
                onlyPoint.add(it)
            }
        }
        return onlyPoint
    }

    private fun applyMatchPoint(link: IWritableLink, context: MatchContext) {
        MatchContext.toMatchPoint(
            context.matchResult.point, context.trackPoint, context.matchResult.status
        )?.let {
            link.setMatchPoint(it)
        }
    }

    private fun processCandidates(candidates: MatchCandidates, context: MatchContext) {
        // The last filtered candidate becomes the match; when none is left, the final run branch
        // marks the point IN_NEW unless it was OUT_IN_PADDING.
        context.matchResult.point = candidates.lastOrNull()
        context.matchResult.point?.let { matchPoint ->
            val nextCandidateLink = writablePackage.findLink(matchPoint.linkId)
            // A match on a link other than the pending rival ends the earlier contest before the
            // new link is recorded.
            if (candidateGroup.candidateLink != null && candidateGroup.candidateLink != nextCandidateLink) {
                refreshCurrentLink()
            }
            // A true result from newCandidate means the group can decide, so the current link is
            // chosen again.
            if (candidateGroup.newCandidate(candidates, context)) {
                refreshCurrentLink()
            }
            // When the match is still off the current link, this link is recorded as the rival at
            // this track point. While a current link exists, that link's own candidate is kept as
            // the match for now.
            if (currentLink != nextCandidateLink) {
                candidateGroup.newCandidateLink(nextCandidateLink, context.trackPoint.toLatLng())
                // 新增数据中匹配
                // 如果当前正在执行任务，且正好在原路段上的点可用
                currentLink?.let { link ->
                    candidates.firstOrNull { it.linkId == link.id }?.let {
                        context.matchResult.point = it
                    }
                    return
                }
            }
        } ?: kotlin.run {
            if (context.matchResult.status != PointStatus.OUT_IN_PADDING) {
                context.matchResult.status = PointStatus.IN_NEW
            }
        }
    }

    /**
     * 确定当前路段
     */
    private fun refreshCurrentLink() {
        // process expired current link（路段状态 2 为已完成）
        currentLink?.let {
            // State 2 means completed. An unfinished link gets finish(); if that completes it,
            // linkCompletedCallback fires, otherwise the link is cancelled.
            if (it.state != 2) {
                it.finish()
                if (it.state == 2) {
                    linkCompletedCallback(it)
                } else {
                    it.cancel()
                }
            }
        }
        // update current
        currentLink = candidateGroup.rank().firstOrNull()?.let { writablePackage.findLink(it) }
        // When the ranking picks something other than the pending rival, the rival is cancelled
        // unless it is already completed.
        if (currentLink != candidateGroup.candidateLink) {
            matchLogger().error("排位选出的 current link 跟 候选不一样！重置候选！")
            if (candidateGroup.candidateLink?.state != 2) {
                candidateGroup.candidateLink?.cancel()
            }
        }

        // For the new current link, each stored entry's last candidate is added to its own link,
        // and each entry's candidate on the current link is set as its match point. The group is
        // then cleared even when no link was chosen.
        currentLink?.let { currentLink ->
            candidateGroup.forEach { entry ->
                entry.candidates.lastOrNull()?.let {
                    writablePackage.findLink(it.linkId)
                        .addMatchPoint(MatchContext.toMatchPoint(it, entry.trackPoint))
                }
            }
            candidateGroup.forEach { entry ->
                entry.candidates.firstOrNull { it.linkId == currentLink.id }?.let {
                    currentLink.setMatchPoint(MatchContext.toMatchPoint(it, entry.trackPoint))
                }
            }
            linkChangedCallback(currentLink)
        }
        // reset candidates
        candidateGroup.clearCandidates()
    }

    override fun process(matchContext: MatchContext) {
        // An OUT point finishes the current link and skips matching; currentLink keeps its
        // reference.
        if (matchContext.matchResult.status == PointStatus.OUT) {
            currentLink?.finish()
            return
        }
        val candidates = matchSDK.match(matchContext.trackPoint.toGpsPoint())

        matchLogger().error("\n\n++++++++++++++++++++++++++++++++++++++++++")
        matchLogger().debug("匹配处理前：当前：$currentLink，候选：${candidateGroup.candidateLink}，匹配：${candidates.lastOrNull()?.linkId}，Vote：${candidateGroup.vote}")
        matchLogger().warn("匹配结果：{}", candidates)

        val filteredCandidates = filterCandidates(candidates)

        // Once the current link has a point here, any pending rival is cancelled (unless
        // completed) and its candidates dropped. A rival therefore gathers votes only on points
        // that leave the current link without a point.
        currentLink?.let { link ->
            // 在原路段处理
            filteredCandidates.firstOrNull { it.linkId == link.id }?.let {
                matchContext.matchResult.point = it
            }

            if (matchContext.matchResult.point != null) {
                candidateGroup.candidateLink
                    ?.run { if (state != 2) cancel() }
                candidateGroup.clearCandidates()
            } else {
                processCandidates(filteredCandidates, matchContext)
            }
        } ?: kotlin.run {
            processCandidates(filteredCandidates, matchContext)
        }

        // 记录 status
        matchContext.matchResult.point?.let { matchPoint ->
            val link = writablePackage.findLink(matchPoint.linkId)
            // A type 1 link gives IN_TASK until its state is 2, then IN_ROAD; types 2 and 4 give
            // IN_ROAD. Any other type makes error() throw IllegalStateException.
            matchContext.matchResult.status = when (link.type) {
                1 -> if (link.state == 2) {
                    PointStatus.IN_ROAD
                } else {
                    PointStatus.IN_TASK
                }
                2,
                4 -> PointStatus.IN_ROAD
                else -> error("非法的link类型, id=${matchPoint.linkId}")
            }
        }


        (candidateGroup.candidateLink ?: currentLink)?.let { link ->
            applyMatchPoint(link, matchContext)
        }


        matchLogger().error("匹配处理后：当前：$currentLink，候选：${candidateGroup.candidateLink}，匹配：${filteredCandidates.lastOrNull()?.linkId}, Vote：${candidateGroup.vote}")
    }

    /**
     * Finishes both the current and the candidate link and clears candidates; the currentLink
     * reference itself is not cleared.
     */
    override fun reset() {
        super.reset()
        currentLink?.finish()
        candidateGroup.candidateLink?.finish()
        candidateGroup.clearCandidates()
    }
}
