/*
 * Activity detail response holding a list of EventTaskDetailListInfo; its constructor takes code
 * before msg, so named arguments pass them to the base correctly.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.event.details.model.EventTaskDetailListInfo

class userActivityDetailResponse(
    code: Int,
    msg: String,
    total: Int,
    data: List<EventTaskDetailListInfo>
) : BaseResponse<List<EventTaskDetailListInfo>>(
    code = code,
    msg = msg,
    data = data
)
