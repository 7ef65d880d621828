/*
 * Binds BaseResponse's data type to TermsInfo, passing msg, code and data through.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.TermsInfo

class TermsResponse(
    msg: String,
    code: Int ,
    data: TermsInfo
): BaseResponse<TermsInfo>(msg, code, data)
