/*
 * Holds the app version fields sent with requests. build() fills them from AppInfo.
 */
package com.tencent.easyearn.bus.network.service.data

import com.tencent.easyearn.common.logic.appinfo.AppInfo

data class CommonInfo(
        val version: String,
        val vcode: String,
        val module_id: Int = 0
) {
    companion object {
        /**
         * Sets module_id to 1, overriding the constructor default of 0, and turns the numeric
         * version code into a string.
         */
        fun build(): CommonInfo {
            return CommonInfo(
                    version = AppInfo.getInstance().getVersionName(),
                    vcode = AppInfo.getInstance().getVersion().toString(),
                    module_id = 1
            )
        }
    }
}
