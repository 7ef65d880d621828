/*
 * Response whose data payload is a UserLevel model.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.UserLevel

class UserLevelResponse(msg: String, code: Int, data: UserLevel) :
    BaseResponse<UserLevel>(msg, code, data)
