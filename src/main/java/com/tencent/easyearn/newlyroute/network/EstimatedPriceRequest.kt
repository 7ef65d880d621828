/*
 * Request body asking for a task's estimated earnings, keyed by pid.
 */
package com.tencent.easyearn.newlyroute.network

class EstimatedPriceRequest(base: CommonInfo, val pid: String) : BaseRequest(base)
