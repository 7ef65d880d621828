/*
 * Response wrapper whose payload is LotteryData, alongside message and code.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.event.LotteryData

class LotteryIngResponse(
    msg: String,
    code: Int,
    data: LotteryData
) : BaseResponse<LotteryData>(msg,code,data)
