/*
 * Score settlement request for one event, giving eventId and the score.
 */
package com.tencent.easyearn.score.model

class ScoreSettleRequest(
    commonInfo: CommonInfo,
    val eventId: Long,
    val score: Int
) : BaseRequest(commonInfo)
