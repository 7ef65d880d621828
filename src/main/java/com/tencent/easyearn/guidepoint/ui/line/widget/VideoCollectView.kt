package com.tencent.easyearn.guidepoint.ui.line.widget

import android.view.View
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.guidepoint.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the user picks a button: the left one resumes with false, the right one with
 * true. Dismissing any other way leaves the caller suspended.
 */
suspend fun VideoCollectView.isDeleteVideo() : Boolean = suspendCoroutine { continuation ->
    val dialog = CommonDialog(context, context.getString(R.string.cm_delete_video_confirm))
    dialog.setBtnClickListener( View.OnClickListener {
        continuation.resume(false)
        dialog.dismiss()
    },View.OnClickListener {
        continuation.resume(true)
        dialog.dismiss()
    })
    dialog.show()
}

fun String.isRemotePath() : Boolean {
    // Any string starting with "http" counts as remote, so "https" paths match too.
    return this.startsWith("http")
}
