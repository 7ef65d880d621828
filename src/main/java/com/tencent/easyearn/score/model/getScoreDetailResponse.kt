/*
 * Response wrapper whose payload is a list of ScoreEvent entries.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.ScoreEvent

class getScoreDetailResponse(
    msg: String,
    code: Int,
    data: List<ScoreEvent>
) : BaseResponse<List<ScoreEvent>>(msg, code, data)
