/*
 * Request body for a paged activity list, carrying shared client info plus paging.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.PageRequest

class ActivityListRequest(
    commonInfo: CommonInfo,
    val pageInfo: PageRequest
) : BaseRequest(commonInfo)
