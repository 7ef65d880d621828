/*
 * Share callback that toasts the outcome and reports success or failure to the tracker under a
 * fixed channel string. Cancellation is ignored and reports nothing.
 */
package com.tencent.easyearn.event

import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.tracker.OpEventTracker
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

internal class ShareListener: IUiListener {
    override fun onComplete(any: Any?) {
        ToastUtil.toastStr("分享成功")
        OpEventTracker.Notification.reportEventShareResult("success", "QQ")

    }

    override fun onCancel() {}

    override fun onError(error: UiError?) {
        ToastUtil.toastStr("分享失败")
        OpEventTracker.Notification.reportEventShareResult("fail", "QQ")

    }
}
