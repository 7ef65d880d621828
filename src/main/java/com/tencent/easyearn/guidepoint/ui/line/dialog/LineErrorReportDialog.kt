/*
 * Shows an AlertDialog where the user picks one of two error-report types for a line, with the
 * choice preselected from the given ErrorData. setBtnClickListener must be called before the
 * dialog starts, because initView reads rightListener and onCheckChanged reads confirmListener.
 * Choosing the "line cannot be collected" type sends the confirm button through a second
 * confirmation dialog. The other type wires the confirm button straight to the caller's listener.
 * The caller then reads the chosen type through getCheckedValue.
 */
package com.tencent.easyearn.guidepoint.ui.line.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.ReportErrorType
import com.tencent.easyearn.guidepoint.ui.line.ErrorData
import kotlin.properties.Delegates

class LineErrorReportDialog(
    val context: FragmentActivity,
    val errorData: ErrorData?
) : AlertDialog(context) {

    /**
     * Both listeners throw IllegalStateException if they are read before setBtnClickListener
     * assigns them.
     */
    private var confirmListener by Delegates.notNull<View.OnClickListener>()
    private var rightListener by Delegates.notNull<View.OnClickListener>()
    /**
     * -1 means nothing has been picked yet. Clearing the group gives the listener an id that
     * matches no branch, so this keeps the last picked value.
     */
    private var checkedValue = -1
    /**
     * The confirmation dialog is built once, on first use, and then reused.
     */
    private val confirmDialog by lazy {
        CommonDialog(
            getContext(),
            "确认选择“后续路线无法采集”？",
            "选择后将无法继续拍摄视频"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val attributes: WindowManager.LayoutParams? = window?.attributes
        attributes?.gravity = Gravity.CENTER_HORIZONTAL
        // The attributes must be assigned back for the gravity change to take effect.
        window?.attributes = attributes

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.5f)
        setContentView(R.layout.gp_line_error_report_dialog)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the listeners and the preselection are rebuilt each time
        // the dialog is shown.
        initView()
    }

    private fun initView() {
        val radioGroup = findViewById<RadioGroup>(R.id.errorReportGroup)
        // The group is cleared before its listener is attached, so this reset fires no callback.
        radioGroup.clearCheck()
        radioGroup.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.cannotCollectRbtn -> {
                    onCheckChanged(ReportErrorType.LINE_CAN_NOT_COLLECT.value)
                }
                R.id.optionCollectRbtn -> {
                    onCheckChanged(ReportErrorType.VEHICLE_LANE_NOT_COLLECT.value)
                }
            }
        }
        findViewById<Button>(R.id.cancelBtn).setOnClickListener(rightListener)
        // Setting isChecked fires the group listener, so a preselected type also sets checkedValue
        // and wires the confirm button. With null data, nothing is preselected.
        errorData?.let {
            when (it.errorType) {
                ReportErrorType.LINE_CAN_NOT_COLLECT.value -> {
                    findViewById<RadioButton>(R.id.cannotCollectRbtn).isChecked = true
                }
                ReportErrorType.VEHICLE_LANE_NOT_COLLECT.value -> {
                    findViewById<RadioButton>(R.id.optionCollectRbtn).isChecked = true
                }
                else -> {
                    radioGroup.clearCheck()
                }
            }
        }
    }

    private fun onCheckChanged(value: Int) {
        checkedValue = value
        when (value) {
            ReportErrorType.LINE_CAN_NOT_COLLECT.value -> {
                // The first listener only closes the confirmation. The caller's confirmListener is
                // passed second.
                confirmDialog.setBtnClickListener(
                    View.OnClickListener { confirmDialog.dismiss() },
                    confirmListener
                )
                findViewById<Button>(R.id.confirmBtn).setOnClickListener {
                    confirmDialog.show()
                }
            }
            else -> {
                findViewById<Button>(R.id.confirmBtn).setOnClickListener(confirmListener)
            }
        }
    }

    fun setBtnClickListener(
        leftListener: View.OnClickListener,
        rightListener: View.OnClickListener
    ): LineErrorReportDialog {
        LogUtils.d("LineErrorReportDialog", "set confirm listener")
        confirmListener = leftListener
        this.rightListener = rightListener
        return this
    }

    fun getCheckedValue(): Int {
        // Closing the confirmation here first creates the lazy dialog if it was never used.
        confirmDialog.dismiss()
        return checkedValue
    }
}
