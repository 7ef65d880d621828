/*
 * Response wrapper whose payload is a plain string, alongside message and code.
 */
package com.tencent.easyearn.score.model

class InfoResponse(
    msg: String,
    code: Int,
    data: String
) : BaseResponse<String>(msg, code, data)
