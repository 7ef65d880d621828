/*
 * Pairs the current score with a list of merged score items, exposed as waitBillScores.
 */
package com.tencent.easyearn.score.scorehome.model

class MyScoreInfo(
    // 当前账户的总金额，单位分
    val currentScore: Int,

    scores : List<MergedScoreItem>
) {
    val waitBillScores : List<MergedScoreItem> = scores
}
