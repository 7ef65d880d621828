/*
 * Request body that adds a blacklist reason string to the BaseInfo fields.
 */
package com.tencent.easyearn.framework.network

class BlackUserRequest(base: BaseInfo,val blackReason: String) : BaseRequest(base)
