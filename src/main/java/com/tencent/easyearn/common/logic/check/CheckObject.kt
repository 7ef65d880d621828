/*
 * Shows a collection-safety reminder dialog at most once a day before running an action, and runs
 * the action at once otherwise. The time the dialog was last shown is kept in preferences under
 * SAFE_ALLOW_KEY. That time is written as soon as the dialog is shown, not when the user confirms.
 * In both overloads the action runs only from the dialog button.
 */
package com.tencent.easyearn.common.logic.check

import android.content.Context
import android.view.View
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.PreferenceData
import java.util.concurrent.TimeUnit
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object CheckObject {

    private val logger: Logger = LoggerFactory.getLogger("CheckObject")
    private const val SAFE_ALLOW_KEY = "safe_tip_allow_key"

    @JvmStatic
    fun checkSafeDialog(ctx: Context, onConfirm: () -> Unit) {
        if (isShowSafeAlertDialog(ctx)) {
            CommonDialog(ctx,"任务采集安全提醒", ctx.getString(R.string.common_safe_collect_tip)).apply {
                setBtnClickListener(null, View.OnClickListener {
                    dismiss()
                    onConfirm()
                })
            }.show()
            // Stamped at show time, so the daily window starts even if the user never presses the
            // button.
            confirmSafePermission(ctx)
        } else {
            onConfirm()
        }
    }

    @JvmStatic
    fun checkSafeDialog(ctx: Context, callback: OnCheckCallback?) {
        if (isShowSafeAlertDialog(ctx)) {
            CommonDialog(ctx,"任务采集安全提醒", ctx.getString(R.string.common_safe_collect_tip)).apply {
                // Without this, a back press or an outside tap would close the dialog and the
                // callback would never run.
                setCancelable(false)
                setBtnClickListener(null, View.OnClickListener {
                    dismiss()
                    callback?.onConfirm()
                })
            }.show()
            confirmSafePermission(ctx)
        } else {
            callback?.onConfirm()
        }
    }

    private fun isShowSafeAlertDialog(ctx: Context): Boolean {
        val lastMillis = PreferenceData.getLong(ctx, SAFE_ALLOW_KEY, 0)
        // 距上次弹出超过1天才再次弹
        return System.currentTimeMillis() - lastMillis > TimeUnit.DAYS.toMillis(1)
    }

    private fun confirmSafePermission(ctx: Context) {
        PreferenceData.putLong(ctx, SAFE_ALLOW_KEY, System.currentTimeMillis())
    }
}
