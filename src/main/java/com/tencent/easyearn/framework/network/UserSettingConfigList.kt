/*
 * Wrapper holding a list of user setting entries, used as response data.
 */
package com.tencent.easyearn.framework.network

class UserSettingConfigList(
    val settingList:List<UserSettingConfig>
)
