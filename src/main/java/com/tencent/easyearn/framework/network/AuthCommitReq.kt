package com.tencent.easyearn.framework.network

/**
 * Submits an authorization: the record id (-1 for a new one), the flow type and the COS URL of
 * the uploaded authorization photo.
 */
class AuthCommitReq(base: BaseInfo, val id: Int, val type: Int, val authorization: String) : BaseRequest(base)
