/*
 * Smooths per-point PointStatus values into a global MatchStatus that persists across calls and
 * starts at OUT. When a point's mapped status differs from the global one, some changes apply at
 * once (NO_MATCH, IN_NEW, or when the global status is MAYBE_NEW or NEW). Others need
 * MAX_DECISION_COUNT consecutive identical statuses, counted by MatchStatusCounter. The resulting
 * global status is written to matchContext.status for every point.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.status

import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.Processor

/**
 * OUT and OUT_IN_PADDING both map to the global OUT.
 */
private val statusMap = mapOf(
    PointStatus.LOW_SPEED to MatchStatus.PARKED,
    PointStatus.IN_NEW to MatchStatus.NEW,
    PointStatus.NO_MATCH to MatchStatus.MAYBE_NEW,
    PointStatus.IN_ROAD to MatchStatus.YAW,
    PointStatus.IN_TASK to MatchStatus.TASK,
    PointStatus.OUT to MatchStatus.OUT,
    PointStatus.OUT_IN_PADDING to MatchStatus.OUT,
)

class MatchStatusProcessor : Processor {

    private var status: MatchStatus = MatchStatus.OUT
        set(value) {
            logger.debug("Global Status changed: $field -> $value")
            field = value
        }

    private val statusCounter = MatchStatusCounter()

    override fun process(matchContext: MatchContext) {

        val originStatus = matchContext.matchResult.status

        // Points that already agree with the global status skip the counter without resetting it.
        // For example, with a global TASK, the sequence IN_ROAD, IN_TASK, IN_ROAD, IN_ROAD
        // switches to YAW on the last point.
        if (statusMap[originStatus] != status) {
            // Because of short-circuiting, applyStatus is only called when none of the immediate
            // conditions hold, so immediate changes are never counted.
            val shouldUpdateStatus =
                // NO_MATCH 不做多次判定
                originStatus == PointStatus.NO_MATCH
                        // 已经是新增状态的话，无需多次判定
                        || status == MatchStatus.MAYBE_NEW || status == MatchStatus.NEW
                        || originStatus == PointStatus.IN_NEW
                        // 其余状态变化需连续多次判定
                        || statusCounter.applyStatus(originStatus)
            if (shouldUpdateStatus) {
                status = statusMap[originStatus]!!
                // Clearing the counter makes the next change start its run from zero.
                statusCounter.reset()
            }
        }


        matchContext.status = status
    }
}
