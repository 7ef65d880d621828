/*
 * Base for request bodies, carrying the shared CommonInfo that subclasses pass up.
 */
package com.tencent.easyearn.newlyroute.network

open class BaseRequest(val common: CommonInfo)
