/*
 * Gathers helpers for the one-device rule: forcing a passive logout on the UI thread,
 * single-button notice dialogs, and a warning dialog shown before record, upload or submit. That
 * warning shares one boolean preference, PR_TIP, which record and upload both read and write so
 * the user can opt out, while submit always shows it.
 */
package com.tencent.easyearn.common.util

import android.app.Activity
import android.content.Context
import com.tencent.easyearn.common.logic.appinfo.AccountManager
import com.tencent.easyearn.common.ui.CommonDialog

object SingleDeviceUtil {
    const val PR_TIP = "SHOW_DATA_TIP"

    @JvmStatic
    fun forceLogout(msg: String) {
        // Posting to the UI handler lets callers on any thread trigger the logout; passiveLogout
        // runs later on the handler's thread, not before forceLogout returns.
        Constants.mUiHandler.post {
            AccountManager.passiveLogout(msg)
        }
    }

    @JvmStatic
    fun showLogoutDialog(context: Activity, msg: String) {
        // Single-button dialog whose button only dismisses it; there is no callback to the caller.
        val finishDialog = CommonDialog(context, msg)
        finishDialog.setBtnString("我知道了"){
            finishDialog.dismiss()
        }
        finishDialog.show()
    }

    @JvmStatic
    fun showReLoginDialog( context: Activity, tips: String) {
        val finishDialog = CommonDialog(context, tips)
        finishDialog.setBtnString("我知道了"){
            finishDialog.dismiss()
        }
        finishDialog.show()
    }

    @JvmStatic
    fun showDataTipDialog(context: Activity, type: TipType, listener: OnTipsListener?) {
        // PR_TIP defaults to true, meaning "show the tip"; once it is stored false, record and
        // upload skip the dialog and confirm at once, while submit ignores the preference.
        if (type != TipType.TYPE_SUBMIT && PreferenceData.getBoolean(context, PR_TIP, true).not()) {
            listener?.onConfirm()
            return
        }
        val typeStr: String = when (type) {
            TipType.TYPE_RECORD -> "采集"
            TipType.TYPE_UPLOAD -> "上传"
            TipType.TYPE_SUBMIT -> "提交"
        }
        val finishDialog = CommonDialog(context, "即将${typeStr}任务，按规定任务数据仅能通过一台手机设备提交，其他设备上传数据将被视为无效")
        // selected means "don't show again", so it starts as the inverse of the stored preference.
        var selected = PreferenceData.getBoolean(context, PR_TIP, true).not()
        if (type != TipType.TYPE_SUBMIT)
            // Only record and upload get a checkbox listener, so for submit selected keeps its
            // starting value.
            finishDialog.setSelectBtnListener { _, isChecked ->
                selected = isChecked
            }
        finishDialog.setBtnString("取消", "继续")
        // The first lambda is cancel, which only dismisses and never calls listener.
        finishDialog.setBtnClickListener(
            {
                finishDialog.dismiss()
            }, {
                finishDialog.dismiss()
                if (type != TipType.TYPE_SUBMIT)
                    // Stores the inverse: with the box checked, selected is true and false is
                    // written, so the next record or upload goes straight to onConfirm.
                    PreferenceData.putBoolean(context, PR_TIP, selected.not())
                listener?.onConfirm()
            }
        )
        finishDialog.show()
    }
}
