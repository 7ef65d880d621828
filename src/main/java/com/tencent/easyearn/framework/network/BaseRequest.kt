package com.tencent.easyearn.framework.network

/**
 * Every mizar JSON request carries the common app and location info in its base field.
 */
open class BaseRequest(val base: BaseInfo)
