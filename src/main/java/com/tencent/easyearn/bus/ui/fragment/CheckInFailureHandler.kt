/*
 * Closes the fragment's loading dialog, then shows a toast carrying the check-in failure icon.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.common.util.ToastUtil

class CheckInFailureHandler(private val fragment: BusRTCheckInFragment) {
    suspend operator fun invoke() {
        fragment.loadingDialog.dismiss()
        ToastUtil.toastWithIcon("失败请重试", R.drawable.bus_ic_checkin_fail)
    }
}
