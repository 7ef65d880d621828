/*
 * Envelope request listing the orders and the activity id, with common info.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.event.home.model.Order

class GetEnvelopeRequest(
    commonInfo: CommonInfo,
    val orderIdList: List<Order>,
    val activityId: Long
) : BaseRequest (
    commonInfo
)
