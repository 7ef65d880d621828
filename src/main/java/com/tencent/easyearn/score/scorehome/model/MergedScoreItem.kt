/*
 * Immutable holder for one score item: event id, name, score and advent flag.
 */
package com.tencent.easyearn.score.scorehome.model

class MergedScoreItem(
    val eventId: Long,
    val name: String,
    val score: Int,
    val isAdvent: Boolean
)
