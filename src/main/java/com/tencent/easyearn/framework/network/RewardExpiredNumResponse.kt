/*
 * Binds BaseResponse's data type to RewardTaskNum, passing msg, code and data through.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.RewardTaskNum

class RewardExpiredNumResponse(
        msg: String,
        code: Int ,
        data: RewardTaskNum
): BaseResponse<RewardTaskNum>(msg, code, data)
