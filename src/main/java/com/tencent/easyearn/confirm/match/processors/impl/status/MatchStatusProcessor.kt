/*
 * Turns per-point statuses into a global MatchStatus that is written into each MatchContext. It
 * uses statusMap to translate each status and MatchStatusCounter to demand repeated evidence
 * before the slower kinds of change.
 */
package com.tencent.easyearn.confirm.match.processors.impl.status

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor

/**
 *  Description:    状态机
 */
class MatchStatusProcessor : Processor {
    private var status = MatchStatus.OUT
    private val counter = MatchStatusCounter()

    private fun setStatus(newStatus: MatchStatus) {
        logger.debug("Global Status changed: $status -> $newStatus")
        status = newStatus
    }

    override fun process(matchContext: MatchContext) {
        val localStatus = matchContext.matchResult.status

        // 状态已经一致时全局状态不更新;
        // 本次为 NO_MATCH 或 IN_NEW, 或全局为 MAYBE_NEW / NEW 时立即更新,
        // 否则需同一状态码连续出现三次才更新
        if (statusMap[localStatus] != status)
          // Because of short-circuiting, recordStatus is called only when none of the immediate
          // cases apply. For example, with global TASK, three IN_ROAD points in a row switch it to
          // YAW on the third.
          if (localStatus == PointStatus.NO_MATCH
                    || status == MatchStatus.MAYBE_NEW
                    || status == MatchStatus.NEW
                    || localStatus == PointStatus.IN_NEW
                    || counter.recordStatus(localStatus)
            ) {
                setStatus(statusMap[localStatus]!!)
                // Clears the count so that the next debounced change needs a fresh run of three.
                counter.reset()
            }

        matchContext.status = status
    }
}
