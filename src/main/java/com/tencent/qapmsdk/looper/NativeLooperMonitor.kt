/*
 * Starts the custom native looper reporting only when the launch switch and the high-CPU switch
 * flag share a set bit, and uninstalls it on stop.
 */
package com.tencent.qapmsdk.looper

import com.tencent.qapmsdk.base.config.GlobalConfig
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.listener.IBaseListener
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin
import com.tencent.qapmsdk.looper.custom.CustomReport

class NativeLooperMonitor : QAPMMonitorPlugin() {

    override fun setListener(listener: IBaseListener) {
    }

    override fun start() {
        // Bitwise test: for example 0b0110 and 0b0100 gives 0b0100, so reporting starts; 0 means
        // skip.
        if ((SDKConfig.LAUNCH_SWITCH and GlobalConfig.HighCpu.switchFlag) <= 0) {
            return
        }
        CustomReport.install()
    }

    override fun stop() {
        CustomReport.uninstall()
    }

    override fun clearUp() {
    }
}
