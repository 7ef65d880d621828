package com.tencent.easyearn.guidepoint.ui.line

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.guidepoint.ui.line.dialog.LineErrorReportDialog
import com.tencent.easyearn.guidepoint.ui.line.dialog.PointErrorReportDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**显示选项卡片，询问异常原因*/
suspend fun FragmentActivity.getLineErrorReportType(
    errorData: ErrorData?
) = suspendCoroutine<Int> { continuation ->
    val dialog = LineErrorReportDialog(this, errorData)
    // Each button resumes the continuation once; a second resume would throw, so the dialog is
    // dismissed right after.
    dialog.setBtnClickListener(View.OnClickListener {
        continuation.resume(dialog.getCheckedValue())
        dialog.dismiss()
    }, View.OnClickListener {
        // The other button answers 0, which callers read as no reason chosen.
        continuation.resume(0)
        dialog.dismiss()
    }).show()
}

/**显示选项卡片，询问点位异常原因*/
suspend fun FragmentActivity.getPointErrorReportType(
    errorData: ErrorData?
) = suspendCoroutine<Int> { continuation ->
    val dialog = PointErrorReportDialog(this, errorData)
    // Same contract as the line dialog: checked value on confirm, 0 on the other button.
    dialog.setBtnClickListener(View.OnClickListener {
        continuation.resume(dialog.getCheckedValue())
        dialog.dismiss()
    }, View.OnClickListener {
        continuation.resume(0)
        dialog.dismiss()
    }).show()
}
