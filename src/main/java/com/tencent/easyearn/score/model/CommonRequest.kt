/*
 * Generic paged request giving page number and page size with common info.
 */
package com.tencent.easyearn.score.model

class CommonRequest(
    commonInfo: CommonInfo,
    val page: Int,
    val pageSize: Int
) : BaseRequest(commonInfo)
