/*
 * Response wrapper whose payload is a list of RecruitEvent items.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.event.home.model.RecruitEvent

class RecruitResponse(
    msg: String,
    code: Int,
    data: List<RecruitEvent>
) : BaseResponse<List<RecruitEvent>>(msg, code, data)
