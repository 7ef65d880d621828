/*
 * Request body that pairs a phone number with the SMS code to check.
 */
package com.tencent.easyearn.framework.network

class CheckSmsReq(base: BaseInfo,val phonenum: String,val authcode: String) : BaseRequest(base)
