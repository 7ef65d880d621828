/*
 * Configures and starts the Beacon reporting SDK. It turns off SDK logging and process-info
 * collection, chooses a channel, and binds the current user's open ID under the app key. It then
 * builds a config that carries the phone model and starts reporting with that key.
 */
package com.tencent.easyearn.config

import android.content.Context
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.DeviceUtils

/**
 * 灯塔上报配置
 */
object BeaconConfig {

    const val TAG = "BeaconConfig"

    @JvmStatic
    fun init(ctx: Context){
        val beaconReport = BeaconReport.getInstance()
        beaconReport.setLogAble(false)
        beaconReport.setCollectProcessInfo(false)
        // A null or empty install channel falls back to "developers", so reports never carry a
        // blank channel.
        if (Constants.InstallChannel.isNullOrEmpty()) {
            beaconReport.setChannelID("developers")
        } else {
            beaconReport.setChannelID(Constants.InstallChannel)
        }

        LogUtils.d(TAG, "upload channel: ${Constants.InstallChannel}")

        beaconReport.setUserID("YOUR_BEACON_APP_KEY", AccountInfo.getUserOpenId())

        val beaconConfig: com.tencent.beacon.event.open.BeaconConfig =
                com.tencent.beacon.event.open.BeaconConfig.builder().setModel(DeviceUtils.getPhoneModel()).build()

        // Exceptions from start are printed and swallowed, so init still returns normally if the
        // SDK fails to start.
        try {
            beaconReport.start(ctx, "YOUR_BEACON_APP_KEY", beaconConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
