package com.tencent.easyearn.score.scorehome.model

/**
 * 活动筛选
 */
data class RecruitFilter(
    val state: Int
)
