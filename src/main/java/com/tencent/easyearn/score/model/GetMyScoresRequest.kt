/*
 * Paged score request with an integer type selector plus common client info.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.PageRequest

class GetMyScoresRequest(
    commonInfo: CommonInfo,
    val pageInfo: PageRequest,
    val type: Int
) : BaseRequest(commonInfo)
