/*
 * Processes each track point for map matching. Points marked OUT or LOW_SPEED only try to settle
 * the current link. Points with accuracy above 50 are dropped. linkSelector runs before
 * linkMatcher produces the candidates. For task type 3 with the scatter filter on and no task
 * link, the point becomes OUT and any new-link run is ended. The candidates are stored on the
 * context, and MatchCandidatesGroup decides the link unless NewLinkProcessor is inside a new link;
 * NewLinkProcessor then sees every point that gets this far. finish settles the current and
 * candidate links without reset before finishing the new-link handling.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.core

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.Processor
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkProcessor
import com.tencent.easyearn.newlyroute.match.processors.impl.selector.LinkSelectorTrigger
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent

/**
 * 地图匹配器。
 */
class MatchProcessor(
    writablePackage: IWritablePackage,
    groupId: String,
    linkChangedCallback: (IReadableLink) -> Unit,
    linkCompletedCallback: (IReadableLink) -> Unit,
    onRoadTypeUpdate: (IMatchModule.RoadTypeEvent) -> Unit,
    onManualPreferResult: (ManualPreferEvent) -> Unit
) : Processor {
    /**
     * The same group instance is passed to NewLinkProcessor, so both act on the same current and
     * candidate state.
     */
    private val candidatesGroup: MatchCandidatesGroup = MatchCandidatesGroup(
            linkChangedCallback, linkCompletedCallback, onRoadTypeUpdate, onManualPreferResult)
    private val linkMatcher = LinkMatcher()
    private val linkSelector = LinkSelectorTrigger(linkMatcher, writablePackage)
    private val newLinkProcessor: NewLinkProcessor = NewLinkProcessor(writablePackage, groupId, candidatesGroup)

    val recentMatchPoint: IMatchPoint?
        get() = candidatesGroup.recentMatchPoint

    override fun process(matchContext: MatchContext) {
        // No matching is done for these points. The current link is only settled, without reset.
        if (matchContext.matchResult.status == PointStatus.OUT || matchContext.matchResult.status == PointStatus.LOW_SPEED) {
            candidatesGroup.tryApplyCurrentLink()
        } else {
            val trackPoint = matchContext.trackPoint
            // Dropped points leave the status and candidates untouched.
            if (trackPoint.accuracy > 50) {
                logger.warn("定位点太差了，忽略！(${trackPoint.latitude}, ${trackPoint.longitude}) bearing=${trackPoint.bearing} speed=${trackPoint.speed} accuracy=${trackPoint.accuracy}")
                return
            }

            linkSelector.process(matchContext)
            // Applies when task type is 3, the scatter filter is enabled and linkMatcher reports
            // no task link.
            matchContext.matchOption?.let { option ->
                if (option.taskType == 3 && option.isEnableScatterFilter && linkMatcher.noneTaskLink()){
                    if (newLinkProcessor.isInNew()){
                        newLinkProcessor.endLink(matchContext)
                    }
                    matchContext.matchResult.status = PointStatus.OUT
                    return
                }
            }
            logger.error("\n\n++++++++++++++++++++++++++++++++++++++++++")

            // match trackPoint
            val matchCandidates = linkMatcher.process(matchContext)
            logger.warn("匹配结果：{}", matchCandidates)
            // Must be set before candidatesGroup.process, which reads the candidates from
            // matchResult.
            matchContext.matchResult.matchCandidates = matchCandidates

            // 不在新增link中时才交给匹配组处理
            if (!newLinkProcessor.isInNew()) {
                // The group is skipped while a new link is being recorded.
                // newLinkProcessor.process still runs afterwards and sees any status the group
                // set.
                candidatesGroup.process(matchContext)
            }
            // 新增link状态处理
            newLinkProcessor.process(matchContext)
            logger.error("\n\n**********************************************")
        }
    }

    /**
     * 切换主/辅道需要修改的点集
     */
    fun toggleMainOrAuxiliary(): List<MatchContext> = candidatesGroup.togglePreferType()

    /**
     * Both links are settled without reset, so unfinished links are not cleared at the end.
     */
    override fun finish() {
        super.finish()
        candidatesGroup.tryApplyCurrentLink()
        candidatesGroup.tryApplyCandidateLink()

        newLinkProcessor.finish()
    }

    override fun destroy() {
        super.destroy()
        newLinkProcessor.destroy()

        linkMatcher.destroy()
        linkSelector.destroy()
    }
}
