package com.tencent.easyearn.score.scorehome.model

/**
 * 分页查询基础的 request
 */
data class IPageRequest(
    val page_no: Int,
    val page_size: Int
)
