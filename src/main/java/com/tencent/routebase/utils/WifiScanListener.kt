/*
 * Declares a callback that receives one wifiInfoWrap through onWifiScanResult.
 */
package com.tencent.routebase.utils

import ralsaRix.wifiInfoWrap

interface WifiScanListener {

    fun onWifiScanResult(wifiInfoList: wifiInfoWrap)
}
