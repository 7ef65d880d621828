/*
 * Request for one activity's paged data, identified by activitytId alongside common client info.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.scorehome.model.PageRequest

class ActivityRequest(
    val pageInfo: PageRequest,
    commonInfo: CommonInfo,
    val activitytId: Long
) : BaseRequest(commonInfo)
