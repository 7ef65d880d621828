/*
 * Matches one track point per process call by passing it through a link selector trigger, a link
 * matcher, a candidates group and a new-link processor, which all share one writablePackage and
 * one candidatesGroup. Each point is used either only to apply the current link (status OUT or
 * LOW_SPEED), dropped for poor accuracy, or fully matched. start resets the matcher and the
 * trigger, and finish applies pending links before finishing the new-link processor.
 */
package com.tencent.easyearn.confirm.match.processors.impl.core

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.processors.impl.newlink.NewLinkProcessor
import com.tencent.easyearn.confirm.match.processors.impl.selector.LinkSelectorTrigger

class MatchProcessor(
    writablePackage: IWritablePackage,
    linkChangedCallback: (IReadableLink) -> Unit,
    linkCompletedCallback: (IReadableLink) -> Unit
) : Processor {

    private val candidatesGroup = MatchCandidatesGroup(linkChangedCallback, linkCompletedCallback)
    private val linkMatcher = LinkMatcher()

    private val linkSelectorTrigger = LinkSelectorTrigger(linkMatcher,writablePackage)
    private val newLinkProcessor = NewLinkProcessor(writablePackage, candidatesGroup)

    var currentMatchPoint: IMatchPoint? = candidatesGroup.recentMatchPoint
        private set

    /**
     * The new-link processor starts before the matcher's links are cleared and the selector
     * trigger is unregistered, so each run begins with no links kept from a previous one.
     */
    override fun start() {
        super.start()
        newLinkProcessor.start()
        linkMatcher.clearLinks()
        linkSelectorTrigger.unregister()
    }

    override fun process(matchContext: MatchContext) {
        // Accuracy is checked only when status is neither OUT nor LOW_SPEED; for example, accuracy
        // 50 is matched but 50.1 is dropped and leaves currentMatchPoint unchanged.
        if (matchContext.matchResult.status == PointStatus.OUT
            || matchContext.matchResult.status == PointStatus.LOW_SPEED
        ) {
            // 点位丢失或低速时只尝试应用当前路段，不对候选做判定
            candidatesGroup.tryApplyCurrentLink()
        } else if (matchContext.trackPoint.accuracy > 50){
            logger.warn("定位点太差了，忽略！(${matchContext.trackPoint.latitude}, ${matchContext.trackPoint.longitude}) bearing=${matchContext.trackPoint.bearing} speed=${matchContext.trackPoint.speed} accuracy=${matchContext.trackPoint.accuracy}")
        }else {
            linkSelectorTrigger.process(matchContext)

            logger.error("\n\n++++++++++++++++++++++++++++++++++++++++++")
            // 将匹配结果放到上下文中
            val matchResult = linkMatcher.match(matchContext)
            logger.warn("匹配结果：{}", matchResult)
            matchContext.matchResult.matchCandidates = matchResult

            // This is checked before newLinkProcessor.process runs, so it reflects the state left
            // by earlier points.
            if (!newLinkProcessor.hasCurrentLink()) {
                // 新路段处理器没有当前路段时，由候选组继续匹配
                candidatesGroup.process(matchContext)
            }

            newLinkProcessor.process(matchContext)

            // This is refreshed only in this branch, so skipped points keep the previous value.
            currentMatchPoint = candidatesGroup.recentMatchPoint
            logger.error("\n\n**********************************************")
        }
    }

    override fun finish() {
        super.finish()
        // The current link is applied before the candidate link, and then the new-link processor
        // finishes.
        candidatesGroup.tryApplyCurrentLink()
        candidatesGroup.tryApplyCandidateLink()
        newLinkProcessor.finish()
    }
}
