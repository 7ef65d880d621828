/*
 * Modal exam prompt that shows a description with two buttons on a transparent, half-dimmed,
 * horizontally centred window. The left button's label depends on whether the exam is forced, and
 * the right button leads to the exam. onCreate reads the stored listeners when it binds the
 * buttons, so setBtnClickListener must be called before the dialog is shown.
 */
package com.tencent.easyearn.common.ui.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.common.R

import kotlin.properties.Delegates

class ExamCheckDialog(
    val context: FragmentActivity,
    private val examDesc: String,
    private val isForceExam:Boolean
) : AlertDialog(context) {

    /**
     * Delegates.notNull throws IllegalStateException if the field is read before it is assigned.
     */
    private var mLeftListener: View.OnClickListener by Delegates.notNull()
    private var mRightListener: View.OnClickListener by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = layoutParams
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.5f)
        setContentView(R.layout.exam_confirm_dialog_layout)
        setCanceledOnTouchOutside(false)

        // A forced exam labels the left button cancel; otherwise it offers to go collecting
        // instead.
        if (isForceExam) {
            findViewById<Button>(R.id.cancelBtn).text = "取消"
        } else {
            findViewById<Button>(R.id.cancelBtn).text = "去采集"
        }
        findViewById<Button>(R.id.cancelBtn).setOnClickListener(mLeftListener)
        findViewById<Button>(R.id.goExamBtn).setOnClickListener(mRightListener)
        findViewById<TextView>(R.id.descTv).text = examDesc
    }

    fun setBtnClickListener(leftListener: View.OnClickListener, rightListener: View.OnClickListener): ExamCheckDialog {
        // The assignment happens at once, so it has run before onCreate binds the buttons;
        // it is repeated once the host activity is resumed.
        mLeftListener = leftListener
        mRightListener = rightListener
        // This later reassignment changes only the fields, so buttons already bound in onCreate
        // keep the listeners they received then.
        context.lifecycleScope.launchWhenResumed {
            mLeftListener = leftListener
            mRightListener = rightListener
        }

        return this
    }

}
