/*
 * Request body that names one order and its order type for deletion.
 */
package com.tencent.easyearn.framework.network

class DeleteOrderRequest(base: BaseInfo, val orderId: String,val orderType:Int) : BaseRequest(base)
