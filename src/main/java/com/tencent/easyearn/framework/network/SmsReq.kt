/*
 * Request carrying BaseRequest's base info plus a single phonenum string.
 */
package com.tencent.easyearn.framework.network

class SmsReq(base: BaseInfo, val phonenum: String) : BaseRequest(base)
