/*
 * Handles a check-in result count: a positive count refreshes the list and button state and shows
 * a success toast.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.common.util.ToastUtil

class CheckInResultHandler(private val fragment: BusRTCheckInFragment) {
    suspend operator fun invoke(it: Int) {
        if (it > 0) {
            fragment.updateList()
            fragment.checkBtnState()
            ToastUtil.toastWithIcon("打卡成功", R.drawable.success)
        }
        // Runs for zero or negative counts too, so the loading dialog closes either way.
        fragment.loadingDialog.dismiss()
    }
}
