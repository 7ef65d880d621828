/*
 * Response wrapper whose payload is a list of EventInfo activities.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.event.home.model.EventInfo

class activityListResponse(
    msg: String,
    code: Int,
    data: List<EventInfo>
): BaseResponse<List<EventInfo>>(msg, code, data)
