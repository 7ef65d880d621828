/*
 * Wraps a single immutable integer score.
 */
package com.tencent.easyearn.score.scorehome.model

class ExpireScoreInfo (
    // 下一个月过期的总金额，单位分
    val score : Int
)
