/*
 * Page number and size; SEPagingSource builds one per load, starting from 1.
 */
package com.tencent.easyearn.score.scorehome.model

data class PageRequest(
    val page: Int,
    val pageSize: Int
)
