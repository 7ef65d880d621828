/*
 * Settings response whose data payload is a UserSettingConfigList.
 */
package com.tencent.easyearn.framework.network

class UserSettingResponse(
    msg: String,
    code: Int,
    data: UserSettingConfigList
) :
    BaseResponse<UserSettingConfigList>(msg, code, data)
