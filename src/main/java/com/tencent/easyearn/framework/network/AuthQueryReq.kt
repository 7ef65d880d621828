package com.tencent.easyearn.framework.network

/**
 * Asks for the user's real-name authorization record; type tells which flow asks (1 account
 * clearing, 2 identity appeal).
 */
class AuthQueryReq(base: BaseInfo, val type: Int) : BaseRequest(base)
