/*
 * Request that sends one setting type with its open flag, plus base info.
 */
package com.tencent.easyearn.framework.network

class UserSettingsReq(
    base: BaseInfo,
    val settingType: String,
    val openFlag: Int
) : BaseRequest(base)
