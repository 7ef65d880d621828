package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.UserInfo

/**
 * Response whose payload is the user's UserInfo.
 */
class UserInfoResponse(msg: String, code: Int, data: UserInfo) :
    BaseResponse<UserInfo>(msg, code, data)
