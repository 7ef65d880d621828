/*
 * Carries two level numbers, currentLevel and userLevel, as plain data.
 */
package com.tencent.easyearn.score.exchange.goods

data class JudgeResult(
    val currentLevel: Int,
    val userLevel: Int
)
