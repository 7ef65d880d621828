package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.AuthQueryInfo

/**
 * Reply of the authorization query; data is the user's current authorization record.
 */
class AuthQueryResponse(msg: String, code: Int, data: AuthQueryInfo) : BaseResponse<AuthQueryInfo>(msg, code, data)
