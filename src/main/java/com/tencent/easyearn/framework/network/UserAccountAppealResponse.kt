/*
 * Appeal response whose data payload is a plain string.
 */
package com.tencent.easyearn.framework.network

class UserAccountAppealResponse(
    msg: String, code: Int, data: String
): BaseResponse<String>(msg, code, data)
