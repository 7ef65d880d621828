/*
 * Request body that picks one income record by order id, order type and task id.
 */
package com.tencent.easyearn.framework.network

class DeleteIncomeRecordRequest(
    base: BaseInfo,
    val orderId: String,
    val orderType: Int,
    val taskId: String
) : BaseRequest(base)
