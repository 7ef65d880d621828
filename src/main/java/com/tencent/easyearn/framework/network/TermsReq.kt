/*
 * Request carrying BaseRequest's base info plus a single terms string.
 */
package com.tencent.easyearn.framework.network

class TermsReq(base: BaseInfo, val terms: String) : BaseRequest(base)
