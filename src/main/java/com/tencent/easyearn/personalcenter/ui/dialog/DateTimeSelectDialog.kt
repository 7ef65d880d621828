/*
 * Shows a custom view in a full-width dialog placed just below an anchor view, sliding it in from
 * above while fading it in. The content comes from an AttachViewBuilder and is set on a MyDialog
 * once, in the constructor. show records the anchor both here and on the dialog, positions the
 * window from the anchor's window location, then opens it. The entry animation starts from an
 * offset derived from the anchor, and MyDialog plays the reverse on dismiss.
 */
package com.tencent.easyearn.personalcenter.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.tencent.easyearn.personalcenter.R

class DateTimeSelectDialog(val ctx: Activity, val builder: AttachViewBuilder) {

    companion object {
        const val TAG = "DateTimeSelectDialog"
        const val ANIMATOR_DURATION = 500L
    }

    private var bindView: View? = null

    /**
     * Although lazy, the dialog is created during construction, because init calls initDialog.
     */
    private val dialog: MyDialog by lazy { MyDialog(ctx) }

    init {
        initDialog()
    }

    private fun initDialog() {
        dialog.setContentView(builder.customView)
        dialog.setOnShowListener {
            val location = IntArray(2)
            // Before any show call there is no anchor, so the content appears without animating.
            if (bindView == null) {
                return@setOnShowListener
            }
            bindView?.getLocationInWindow(location)
            // Example: an anchor at window y 200 and 40 tall gives -720, so the view starts 720px
            // above its resting place.
            val offset = -3f * (location[1] + (bindView?.measuredHeight ?: 0))
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(
                        builder.customView,
                        "translationY",
                        offset,
                        0f
                    ).setDuration(ANIMATOR_DURATION),
                    ObjectAnimator.ofFloat(
                        builder.customView,
                        "alpha",
                        0f,
                        1f
                    ).setDuration(ANIMATOR_DURATION / 3)
                )
                start()
            }
        }
    }

    fun show(view: View) {
        show(view, 0, 0)
    }

    fun show(view: View, xOffset: Int, yOffset: Int) {
        showReal(view, xOffset, yOffset)
    }

    private fun showReal(view: View, xOffset: Int, yOffset: Int) {
        dialog.setTargetView(view)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val height = view.measuredHeight
        this.bindView = view
        // A negative x offset is clamped to 0.
        val realXOffset = if (xOffset < 0) {
            0
        } else {
            xOffset
        }
        // Example: an anchor top of 300, a height of 50 and a yOffset of -20 put the window top at
        // 330; any sum below 0 becomes 0.
        val realYOffset = if (location[1] + height + yOffset >= 0) {
            location[1] + height + yOffset
        } else {
            0
        }
        setDialogPosition(realXOffset, realYOffset)
        dialog.show()
    }

    private fun setDialogPosition(x: Int, y: Int) {
        val dialogWindow = dialog.window
        dialogWindow?.setBackgroundDrawableResource(R.color.transparent)
        val lp = dialogWindow?.attributes
        lp?.x = x
        lp?.y = y
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp
        // With TOP gravity, the y in the attributes is measured down from the top of the screen,
        // so the window sits just under the anchor.
        dialogWindow?.setGravity(Gravity.TOP)
        dialog.setCanceledOnTouchOutside(true)
    }
}
