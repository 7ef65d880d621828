/*
 * Shows a centered dialog where the user picks one of two point error types, with the type already
 * in errorData checked in advance. Each check change records the chosen value and rebinds the
 * confirm button. One type calls the confirm listener directly; the other first opens a second
 * confirmation dialog. setBtnClickListener must run before the dialog is shown, because onStart
 * reads the cancel listener.
 */
package com.tencent.easyearn.guidepoint.ui.line.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.ReportErrorType
import com.tencent.easyearn.guidepoint.ui.line.ErrorData
import kotlin.properties.Delegates

class PointErrorReportDialog(val activity: FragmentActivity, val errorData: ErrorData?) : AlertDialog(activity) {
    /**
     * ReportErrorType value of the checked option; stays -1 until a radio button is checked.
     */
    private var checkedValue = -1
    /**
     * Backed by Delegates.notNull, so reading either listener before setBtnClickListener throws
     * IllegalStateException.
     */
    private var confirmListener by Delegates.notNull<View.OnClickListener>()
    private var cancelListener by Delegates.notNull<View.OnClickListener>()
    /**
     * Built on first use, then reused for every later check change.
     */
    private val confirmDialog by lazy {
        CommonDialog(context, "确认选择“无法到达任务地点”？", "选择后将无法继续拍摄视频")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Centers the dialog horizontally over a transparent background and dims the window behind
        // it by half.
        window?.attributes = window?.attributes.apply {
            this?.gravity= Gravity.CENTER_HORIZONTAL
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.5f)
        setContentView(R.layout.gp_point_error_report_dialog)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every show, so the listeners and the preselection are applied again each time.
        initView()
    }

    private fun initView() {
        val radioGroup = findViewById<RadioGroup>(R.id.errorReportGroup)
        radioGroup.clearCheck()
        // Attached before the preselection below, so a button checked from errorData also runs
        // onCheckChanged. Until some option is checked, the confirm button has no click listener.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.cannotCollectRbtn -> {
                    onCheckChanged(ReportErrorType.NO_POI_ADDRESS.value)
                }
                R.id.optionCollectRbtn -> {
                    onCheckChanged(ReportErrorType.CAN_NOT_REACH_POI.value)
                }
            }
        }

        errorData?.errorType?.let {
            when (it) {
                ReportErrorType.NO_POI_ADDRESS.value -> {
                    findViewById<RadioButton>(R.id.cannotCollectRbtn).isChecked = true
                }
                ReportErrorType.CAN_NOT_REACH_POI.value -> {
                    findViewById<RadioButton>(R.id.optionCollectRbtn).isChecked = true
                }
                else -> radioGroup.clearCheck()
            }
        }

        findViewById<Button>(R.id.cancelBtn).setOnClickListener(cancelListener)
    }

    private fun onCheckChanged(value: Int) {
        this.checkedValue = value
        if (value == ReportErrorType.CAN_NOT_REACH_POI.value) {
            // The left button only closes the confirmation; the right button runs the caller's
            // confirm listener.
            confirmDialog.setBtnClickListener( View.OnClickListener {
                    confirmDialog.dismiss()
                },confirmListener)
            val confirm = findViewById<Button>(R.id.confirmBtn)
            confirm.setOnClickListener {
                confirmDialog.show()
            }
        } else {
            findViewById<Button>(R.id.confirmBtn).setOnClickListener(confirmListener)
        }
    }

    /**
     * The left listener becomes the confirm action and the right one the cancel action; returns
     * this for chaining.
     */
    fun setBtnClickListener(leftListener: View.OnClickListener, rightListener: View.OnClickListener): PointErrorReportDialog {
        this.confirmListener = leftListener
        this.cancelListener = rightListener
        return this
    }

    fun getCheckedValue(): Int {
        // Touching the lazy property here creates the confirmation dialog if it was never shown.
        confirmDialog.dismiss()
        return checkedValue
    }
}
