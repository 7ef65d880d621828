/*
 * A dialog that remembers its content view and an anchor view, so it can animate out before
 * closing. dismiss slides the content upward by three times the anchor's bottom position while
 * fading it out. Only when that animation ends does it call the real dismiss, through
 * dismissDialog.
 */
package com.tencent.easyearn.personalcenter.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.view.View

import com.tencent.easyearn.personalcenter.R

internal class MyDialog(val ctx: Context) : Dialog(ctx, R.style.IndicatorDIalogStyleDimEnable) {
    private var contentView: View? = null
    private var targetView: View? = null

    override fun setContentView(view: View) {
        contentView = view
        super.setContentView(view)
    }

    fun setTargetView(view: View) {
        targetView = view
    }

    override fun dismiss() {
        val location = IntArray(2)
        // Without a content view the method returns early, and the dialog stays open.
        if (contentView == null) {
            return
        }
        targetView?.getLocationInWindow(location)
        // With no anchor, the location stays at zero and the offset is 0, so the view only fades.
        val offset = -3f * (location[1] + (targetView?.measuredHeight ?: 0))
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(contentView, "translationY", 0f, offset).setDuration(DateTimeSelectDialog.ANIMATOR_DURATION),
                ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f).setDuration(DateTimeSelectDialog.ANIMATOR_DURATION)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    dismissDialog()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
            start()
        }

    }

    /**
     * Closes at once and skips the exit animation; the animation listener calls this when the
     * slide finishes.
     */
    fun dismissDialog() {
        super.dismiss()
    }
}
