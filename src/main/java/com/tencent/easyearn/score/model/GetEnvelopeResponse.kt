/*
 * Response wrapper whose payload is a single Envelope, plus message and code.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.event.home.model.Envelope

class GetEnvelopeResponse(
    msg: String,
    code: Int,
    data: Envelope
) : BaseResponse<Envelope>(
    msg, code, data
)
