/*
 * Immutable record of one redemption: event id, time, goods, progress text and description.
 */
package com.tencent.easyearn.score.scorehome.model

class RedeemEvent(
    val eventId: String,
    val time: Long,
    val good: Goods,
    val progress: String,
    val desc: String
)
