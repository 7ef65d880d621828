/*
 * Turns per-point statuses into a global MatchStatus that changes only on steady evidence, and
 * writes that global status into every context it processes.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.matchLogger
import com.tencent.easyearn.confirm.match.entities.MatchContext
import com.tencent.easyearn.confirm.match.entities.MatchStatus
import com.tencent.easyearn.confirm.match.processors.Processor

/**
 * 处理状态连续变更，以实现状态间的切换填充
 */
class MatchStatusProcessor : Processor {
    /**
     * Global status starts as OUT, so OUT and OUT_IN_PADDING points never switch it at first.
     */
    private var globalStatus = MatchStatus.OUT
    private val statusCounter = MatchStatusCounter()

    private fun setGlobalStatus(status: MatchStatus) {
        matchLogger().debug("Global Status changed: ${globalStatus} -> $status")
        globalStatus = status
    }

    override fun process(matchContext: MatchContext) {
        val status = matchContext.matchResult.status
        // NO_MATCH never changes the global status, and statuses that already map to it never
        // reach the counter. Any other status switches it after three in a row, at once for
        // IN_NEW, or at once for any status while the global one is NEW. The counter is reset
        // after each switch.
        if (
            status != PointStatus.NO_MATCH
            && statusMap[status] != globalStatus
            && (statusCounter.recordStatus(status) || status == PointStatus.IN_NEW || globalStatus == MatchStatus.NEW)
        ) {
            setGlobalStatus(statusMap[status]!!)
            statusCounter.reset()
        }
        matchContext.status = globalStatus
    }
}
