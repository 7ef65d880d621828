package com.tencent.easyearn.common.logic.exam

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.common.ui.dialog.ExamCheckDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// 弹出考级弹框，取消返回false，确认返回true
suspend fun FragmentActivity.showExamCheckDialog(examDesc: String, isForceExam: Boolean): Boolean {
    // Each listener resumes exactly once, because the dialog is dismissed right after it resumes.
    return suspendCoroutine { continuation ->
        val dialog = ExamCheckDialog(this, examDesc, isForceExam)
        // The first listener is cancel and makes the call return false; the second is confirm and
        // returns true.
        dialog.setBtnClickListener(View.OnClickListener {
            continuation.resume(false)
            dialog.dismiss()
        }, View.OnClickListener {
            continuation.resume(true)
            dialog.dismiss()
        })
        dialog.show()
    }
}
