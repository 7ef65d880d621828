/*
 * Response wrapper whose judge result arrives as a plain string payload.
 */
package com.tencent.easyearn.score.model

class JudgeResultResponse(
    msg: String,
    code: Int,
    data: String
) : BaseResponse<String>(msg, code, data)
