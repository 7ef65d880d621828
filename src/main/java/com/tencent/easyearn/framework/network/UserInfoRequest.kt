/*
 * User info request that passes the base info on to BaseRequest.
 */
package com.tencent.easyearn.framework.network

class UserInfoRequest(openid: String, base: BaseInfo) : BaseRequest(base)
