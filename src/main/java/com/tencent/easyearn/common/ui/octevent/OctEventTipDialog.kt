/*
 * A notice dialog whose only control is a confirm button. Each constructor runs initView, which
 * inflates the layout, removes the title, turns off outside-touch cancellation and swallows the
 * back key. Closing the dialog therefore depends on the listener passed to
 * setOnConfirmClickListener dismissing it.
 */
package com.tencent.easyearn.common.ui.octevent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import com.tencent.easyearn.common.R

class OctEventTipDialog : Dialog {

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
        view = layoutInflater.inflate(R.layout.cm_event_tip_dialog, null)
        // This is called before setContentView, because window features cannot be requested once
        // content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.drawable.bg_transent)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        // Consume the back key so the dialog can only be closed through its button
        setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                false
            }
        }
    }

    fun setOnConfirmClickListener(onConfirmListener: View.OnClickListener): OctEventTipDialog {
        // Returns this so the call can be chained onto construction before show().
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(onConfirmListener)
        return this
    }
}
