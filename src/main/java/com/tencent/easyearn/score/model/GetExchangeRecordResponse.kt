/*
 * Exchange-record list response that keeps a separate total field beside the record list.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.exchange.ExchangeRecord

class GetExchangeRecordResponse(
    msg: String,
    code: Int,
    val total: Int,
    data: List<ExchangeRecord>
): BaseResponse<List<ExchangeRecord>>(msg, code, data)
