/*
 * Response wrapper whose payload is the MyScoreInfo summary, with message and code.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.MyScoreInfo

class getMyScoresResponse(
    msg: String,
    code: Int,
    data: MyScoreInfo
) : BaseResponse<MyScoreInfo>(
    msg, code, data
)
