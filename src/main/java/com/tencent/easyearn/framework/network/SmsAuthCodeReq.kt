/*
 * Request carrying BaseRequest's base info plus phonenum and authcode strings.
 */
package com.tencent.easyearn.framework.network

class SmsAuthCodeReq(base: BaseInfo, val phonenum:String, val authcode: String) : BaseRequest(base)
