/*
 * An event dialog with a close icon, a confirm button and a checkbox that the user can also toggle
 * by tapping its row. Each constructor runs initView, which inflates the layout, strips the title,
 * blocks outside touches and the back key, and gives tv_cash the bundled bold font. There are no
 * text setters, so callers only attach the two chained click listeners and query getChecked when
 * handling a click.
 */
package com.tencent.easyearn.common.ui.octevent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.easyearn.common.R

class OctEventRegretDialog : Dialog {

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
        view = layoutInflater.inflate(R.layout.cm_event_regret_dialog, null)
        // This has to come before setContentView, because requesting a window feature after
        // content has been added throws.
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
            .setOnClickListener { findViewById<CheckBox>(R.id.check).isChecked = !findViewById<CheckBox>(R.id.check).isChecked }
        // Typeface.createFromAsset reads the font file every time the dialog is built and throws
        // if the asset is missing.
        val dinproBold = Typeface.createFromAsset(context.assets, "dinpro-bold.otf")
        findViewById<TextView>(R.id.tv_cash).typeface = dinproBold
    }

    fun setOnCloseClickListener(onCloseListener: View.OnClickListener): OctEventRegretDialog {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(onCloseListener)
        return this
    }

    /**
     * Returns this so the call can be chained after setOnCloseClickListener in one expression.
     */
    fun setOnConfirmClickListener(onConfirmListener: View.OnClickListener): OctEventRegretDialog {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(onConfirmListener)
        return this
    }

    fun getChecked() = findViewById<CheckBox>(R.id.check).isChecked
}
