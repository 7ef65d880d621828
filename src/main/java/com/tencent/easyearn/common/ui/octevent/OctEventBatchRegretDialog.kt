/*
 * A batch-outcome dialog that shows success and failure counts next to a checkbox the user can
 * toggle. It has no cash, font or size-span formatting. Each constructor calls initView, which
 * inflates the layout, hides the title, turns off outside-touch cancellation, swallows the back
 * key and wires the checkbox row. Callers then chain the close and confirm listeners, set the
 * counts with setTaskTip and read the box through getChecked.
 */
package com.tencent.easyearn.common.ui.octevent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.easyearn.common.R

class OctEventBatchRegretDialog : Dialog {

    private lateinit var view: View

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    protected constructor(
            context: Context,
            cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        initView()
    }

    private fun initView() {
        // The layout is inflated without a parent, so layout_ attributes on its root element are
        // not applied.
        view = layoutInflater.inflate(R.layout.cm_event_batch_regret_dialog, null)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.drawable.bg_transent)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        // Consume the back key so the dialog can only be closed through its buttons
        setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                false
            }
        }
        findViewById<LinearLayout>(R.id.ll_check)
            .setOnClickListener {
                findViewById<CheckBox>(R.id.check).isChecked = !findViewById<CheckBox>(R.id.check).isChecked
            }
    }

    fun setOnCloseClickListener(onCloseListener: View.OnClickListener): OctEventBatchRegretDialog {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(onCloseListener)
        return this
    }

    fun setOnConfirmClickListener(onConfirmListener: View.OnClickListener): OctEventBatchRegretDialog {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(onConfirmListener)
        return this
    }

    /**
     * Reflects the box's current state, including toggles made by tapping the ll_check row.
     */
    fun getChecked() = findViewById<CheckBox>(R.id.check).isChecked

    fun setTaskTip(success: Int, fail: Int) {
        // Plain text with no size span; success is interpolated first and fail second, so (3, 1)
        // places 3 and then 1 into the fixed template.
        findViewById<TextView>(R.id.tv_batch_num).text = "成功${success}个，失败$fail"
    }
}
