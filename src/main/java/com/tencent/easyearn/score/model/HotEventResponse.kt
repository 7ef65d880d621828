/*
 * Response wrapper whose payload is HotEventData, alongside message and code.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.event.HotEventData

class HotEventResponse(
    msg: String,
    code: Int,
    data: HotEventData
) : BaseResponse<HotEventData>(
    msg, code, data
)
