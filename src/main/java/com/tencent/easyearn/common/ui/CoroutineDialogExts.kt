/*
 * Turns CommonDialog, CommonSelectDialog, CommonCountDownDialog and AddressDismissCheckDialog into
 * suspend calls, so a coroutine can wait for the user's choice and get it back as a return value.
 * Each suspending builder creates the dialog, wires its button and cancel listeners to dismiss it
 * and resume the continuation, then shows it. The Fragment overloads hand off to the Context
 * versions through requireContext(), which throws when the fragment is not attached. retryOrCancel
 * loops over the dual-choice dialog, and the toast variants just show a dialog without suspending.
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.common.param.SelectItem
import com.tencent.easyearn.common.ui.dialog.AddressDismissCheckDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 双选弹框
 */
@ExperimentalCoroutinesApi
suspend fun Context.showDualChoiceDialog(
    title: String = "", desc: String = "",
    noBtnStr: String = "取消", yesBtnStr: String = "确认"
): Boolean {
    // suspendCoroutine cannot be cancelled, so cancelling the caller does not close this dialog;
    // the coroutine waits until a button or the cancel listener resumes it.
    return suspendCoroutine { con ->
        val clearDialog = CommonDialog(this, title, desc)
        clearDialog.setBtnString(noBtnStr, yesBtnStr)
        clearDialog.setBtnClickListener(
            View.OnClickListener {
                clearDialog.dismiss()
                // Listeners follow the order of setBtnString, so the noBtnStr button gives false
                // and the yesBtnStr button gives true.
                con.resume(false)
            },
            View.OnClickListener {
                clearDialog.dismiss()
                con.resume(true)
            })
        //取消
        clearDialog.setOnCancelListener {
            // A cancel of the dialog, such as a back press, counts as the "no" answer.
            con.resume(false)
        }
        clearDialog.show()
    }
}

/**
 * 双选弹框
 */
@ExperimentalCoroutinesApi
suspend fun Fragment.showDualChoiceDialog(
    title: String = "", desc: String = "", noBtnStr: String = "取消", yesBtnStr: String = "确认"
): Boolean {
    return requireContext().showDualChoiceDialog(title, desc, noBtnStr, yesBtnStr)
}

/**
 * 单选弹框
 */
@ExperimentalCoroutinesApi
suspend fun Context.showConfirmDialog(
    title: String = "", desc: String = "",
    yesBtnStr: String = "知道了"
) {
    // Unlike the dual-choice version, this one can be cancelled, and invokeOnCancellation
    // dismisses the dialog when the caller is cancelled.
    return suspendCancellableCoroutine { con ->
        val clearDialog = CommonDialog(this, title, desc)
        clearDialog.setBtnString(yesBtnStr) {
            clearDialog.dismiss()
            con.resume(Unit)
        }
        //取消
        clearDialog.setOnCancelListener {
            con.resume(Unit)
        }
        con.invokeOnCancellation {
            clearDialog.dismiss()
        }
        clearDialog.show()
    }
}

/**
 * 单选弹框
 */
@ExperimentalCoroutinesApi
suspend fun Fragment.showConfirmDialog(
    title: String, desc: String = "",
    yesBtnStr: String = "知道了"
) {
    return requireContext().showConfirmDialog(title, desc, yesBtnStr)
}

/**
 * 单选弹框
 */
@ExperimentalCoroutinesApi
fun Context.toastConfirmDialog(
    title: String = "", desc: String = "",
    yesBtnStr: String = "知道了"
) {
    // This returns as soon as the dialog is shown; nothing waits for the tap.
    val clearDialog = CommonDialog(this, title, desc)
    clearDialog.setBtnString(yesBtnStr) {
        clearDialog.dismiss()
    }
    clearDialog.show()
}

/**
 * 单选弹框
 */
@ExperimentalCoroutinesApi
fun Fragment.toastConfirmDialog(
    title: String = "", desc: String = "",
    yesBtnStr: String = "知道了"
) {
    return requireContext().toastConfirmDialog(title, desc, yesBtnStr)
}

/**
 * 可取消重试
 */
@ExperimentalCoroutinesApi
suspend fun Context.retryOrCancel(
    action: suspend () -> Boolean, title: String = "", desc: String = "",
    noBtnStr: String = "取消", yesBtnStr: String = "重试"
): Boolean {
    // There is no limit on attempts. For example, if action fails, the user taps 重试 and action
    // then succeeds, the result is true. Tapping 取消 or cancelling the dialog leaves the loop with
    // false.
    while (true) {
        if (action()) {
            return true
        }
        if (!showDualChoiceDialog(
                title = title,
                desc = desc,
                noBtnStr = noBtnStr,
                yesBtnStr = yesBtnStr
            )
        ) break
    }
    return false
}

/**
 * 可取消重试
 */
@ExperimentalCoroutinesApi
suspend fun Fragment.retryOrCancel(
    action: suspend () -> Boolean, title: String = "", desc: String = "",
    noBtnStr: String = "取消", yesBtnStr: String = "重试"
): Boolean {
    return requireContext().retryOrCancel(
        action = action,
        title = title,
        desc = desc,
        noBtnStr = noBtnStr,
        yesBtnStr = yesBtnStr
    )
}

/**
 * 底部选择框
 */
@ExperimentalCoroutinesApi
suspend fun Context.showSelectDialog(options: List<SelectItem>) = suspendCoroutine<Int> { con ->
    val selectDialog = CommonSelectDialog(this, options)
    // The Int the listener reports is passed straight through; a cancel yields -1, so callers must
    // check for -1 before using it as an index into options.
    selectDialog.setOnItemSelectListener {
        con.resume(it)
    }
    selectDialog.setOnCancelListener {
        con.resume(-1)
    }
    selectDialog.show()
}

/**
 * 倒计时弹框
 */
@ExperimentalCoroutinesApi
suspend fun Context.showCountDownDialog(
    title: String = "", desc: String = "",
    leftBtnStr: String = "", rightBtnStr: String = "", leftTime: Long
) = suspendCoroutine<Boolean> { con ->
    val clearDialog = CommonCountDownDialog(this, title, desc)
    clearDialog.setBtnString(leftBtnStr, rightBtnStr)
    clearDialog.setBtnClickListener(
        View.OnClickListener {
            clearDialog.dismiss()
            con.resume(false)
        },
        View.OnClickListener {
            clearDialog.dismiss()
            con.resume(true)
        })
    //取消
    clearDialog.setOnCancelListener {
        con.resume(false)
    }
    // Only the two buttons and a cancel resume the coroutine; leftTime is just handed to show().
    clearDialog.show(leftTime)
}

/**
 * 地址检查弹框
 */
@ExperimentalCoroutinesApi
suspend fun FragmentActivity.isAddressDismissDialog(
    addressStr: String = "",
    phoneStr: String = ""
) = suspendCoroutine<Boolean> { con ->
    val setAddressDialog = AddressDismissCheckDialog(this, addressStr, phoneStr)
    setAddressDialog.setBtnClickListener(
        View.OnClickListener {
            // No cancel listener is set here, so only these two buttons resume the coroutine. The
            // first gives true and the second false, and each resumes before it dismisses.
            con.resume(true)
            setAddressDialog.dismiss()
        },
        View.OnClickListener {
            con.resume(false)
            setAddressDialog.dismiss()
        }
    )

    setAddressDialog.show()
}
