/*
 * One user setting: its type string and an integer open flag.
 */
package com.tencent.easyearn.framework.network

class UserSettingConfig(
    val settingType:String,
    val openFlag:Int
)
