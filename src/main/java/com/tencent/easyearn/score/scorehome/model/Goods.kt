/*
 * Immutable holder for one goods entry: identity, display text, picture URL, score and available
 * count.
 */
package com.tencent.easyearn.score.scorehome.model

class Goods(
    val id: String,
    val name: String,
    val pictureUrl: String,
    val score: Int,
    val availableNum: Int,
    val desc: String
)
