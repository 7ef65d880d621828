/*
 * Logs the user out and tells a receiver why. Both logout paths clear the account state, send an
 * explicit "userLogout" broadcast aimed at one receiver class by package and class name, and then
 * close all activities. The forced path also attaches a "from" marker and a message, which
 * isForceLogout reads back on the receiving side.
 */
package com.tencent.easyearn.common.logic.appinfo

import android.content.Intent
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.util.LogUtils

object AccountManager {

    @JvmStatic
    fun userLogout() {
        AppInfo.getInstance().acountInfo.logout()
        val intent = Intent()
        intent.action = "userLogout"
        intent.setClassName(
            "com.tencent.easyearn",
            "com.tencent.easyearn.logic.LogoutReceiver"
        )
        ContextHolder.getAppContext().sendBroadcast(intent)
        ActivityHelper.exitAll()
    }

    /**
     *  强制退出登录，并把原因通过广播传给 LogoutReceiver
     */
    @JvmStatic
    fun passiveLogout(msg:String) {
        AppInfo.getInstance().acountInfo.logout()
        val intent = Intent()
        intent.action = "userLogout"
        intent.setClassName(
            "com.tencent.easyearn",
            "com.tencent.easyearn.logic.LogoutReceiver"
        )
        // The receiver can tell a forced logout from a normal one only by this extra.
        intent.putExtra("from", "forceLogout")
        intent.putExtra("msg", msg)
        LogUtils.d("xyz", "msg:$msg")
        ContextHolder.getAppContext().sendBroadcast(intent)
        ActivityHelper.exitAll()
    }

    @JvmStatic
    fun isForceLogout(intent: Intent): Boolean {
        // Returns false when the extra is missing or holds any value other than "forceLogout".
        return intent.getStringExtra("from") != null && intent.getStringExtra("from") == "forceLogout"
    }

}
