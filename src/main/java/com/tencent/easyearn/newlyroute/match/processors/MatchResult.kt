/*
 * Result of one matching step, starting as status OUT with no matchPoint until processors fill it
 * in.
 */
package com.tencent.easyearn.newlyroute.match.processors

import com.tencent.easyearn.newlyroute.match.entities.MatchPoint
import com.tencent.easyearn.newlyroute.match.processors.impl.core.MatchCandidates
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus

/**
 * 匹配结果
 */
class MatchResult(var status: PointStatus = PointStatus.OUT , var matchPoint: MatchPoint? = null) {
    /**
     * Reading this before any processor assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var matchCandidates:MatchCandidates
}
