/*
 * Request body for an order's review batch list, keyed by a string order id.
 */
package com.tencent.easyearn.newlyroute.network

class GroupRequest (base: CommonInfo, val orderId: String) : BaseRequest(base)
