/*
 * Suspends until Wi-Fi use is settled. If WifiManager reports WIFI_STATE_DISABLED, a CommonDialog
 * asks the user: the second button enables Wi-Fi and yields true, and the first yields false. Any
 * other state yields true at once.
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

//检测WIFI是否有效
suspend fun FragmentActivity.checkWifiValid(msg: String = "") =
    suspendCoroutine<Boolean> { con ->
        val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only DISABLED prompts; states such as ENABLING or UNKNOWN pass straight through as true.
        if (wm.wifiState == WifiManager.WIFI_STATE_DISABLED) {
            val clearDialog = CommonDialog(this, msg)
            clearDialog.setBtnClickListener(
                View.OnClickListener {
                    clearDialog.dismiss()
                    con.resume(false)
                },
                View.OnClickListener {
                    //主动打开无线局域网
                    wm.isWifiEnabled = true
                    clearDialog.dismiss()
                    con.resume(true)
                })
            clearDialog.show()
        } else {
            con.resume(true)
        }
    }
