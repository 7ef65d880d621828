/*
 * Response wrapper whose data payload is the expiring-score information, ExpireScoreInfo.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.ExpireScoreInfo

class ExpireScoreResponse(
    msg: String, code: Int, data: ExpireScoreInfo
) : BaseResponse<ExpireScoreInfo>(msg, code, data)
