/*
 * Holds one track point's match outcome, set by processors.
 */
package com.tencent.easyearn.confirm.match.processors

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.processors.impl.core.MatchCandidates

class MatchResult(
    var status: PointStatus = PointStatus.OUT,
    var point: MatchPoint? = null, //吸附点
) {
    /**
     * Reading it before assignment throws.
     */
    lateinit var matchCandidates: MatchCandidates
}
