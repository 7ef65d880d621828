/*
 * Wraps QimeiSDK under one app key, to configure and initialize it and to read its qimei36 value
 * directly or through a listener.
 */
package com.tencent.easyearn.util

import android.content.Context
import com.tencent.qimei.sdk.IAsyncQimeiListener
import com.tencent.qimei.sdk.QimeiSDK
import kotlin.jvm.JvmStatic

object BeaconUtil {
    const val BEACON_APP_KEY = "YOUR_BEACON_APP_KEY"
    const val TAG = "BeaconConfig"

    @JvmStatic
    fun getQimei(): String {
        // Stays empty when there is no SDK instance or the model is empty.
        var qimei = ""
        val qimeiModel = QimeiSDK.getInstance(BEACON_APP_KEY)?.qimei
        if (qimeiModel != null && !qimeiModel.isEmpty) {
            qimei = qimeiModel.qimei36
        }
        return qimei
    }

    @JvmStatic
    fun getQimeiAync(listener: IAsyncQimeiListener) {
        QimeiSDK.getInstance(BEACON_APP_KEY).getQimei(listener)
    }

    @JvmStatic
    fun init(ctx: Context) {
        // 是否启用 IMEI
        QimeiSDK.getInstance(BEACON_APP_KEY).strategy
            .enableIMEI(false) // 是否启用 IMSI
            .enableIMSI(false) // 是否启用 AndroidId
            .enableAndroidId(true) // 是否启用 MAC 地址
            .enableMAC(true) // 是否启用 OAID
            .enableOAID(false)
        // Runs after the strategy is set on the same instance.
        QimeiSDK.getInstance(BEACON_APP_KEY).init(ctx)
    }
}
