/*
 * A dialog that announces a multiplier card. initView inflates its layout, removes the title,
 * blocks outside touches and the back key, and sets the bold font on tv_swell. setCoefficient then
 * writes the multiplier followed by a six-character suffix and enlarges only the number. There is
 * no checkbox to read back, so callers just chain the close and confirm listeners.
 */
package com.tencent.easyearn.common.ui.octevent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tencent.easyearn.common.R

class OctEventSwellDialog : Dialog {

    /**
     * The inflated root passed to setContentView; every constructor assigns it through initView.
     */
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
        view = layoutInflater.inflate(R.layout.cm_event_swell_dialog, null)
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
        // Typeface.createFromAsset throws while the dialog is being built if the font asset is
        // missing.
        val dinproBold = Typeface.createFromAsset(context.assets, "dinpro-bold.otf")
        findViewById<TextView>(R.id.tv_swell).typeface = dinproBold
    }

    fun setOnCloseClickListener(onCloseListener: View.OnClickListener): OctEventSwellDialog {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(onCloseListener)
        return this
    }

    fun setOnConfirmClickListener(onConfirmListener: View.OnClickListener): OctEventSwellDialog {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(onConfirmListener)
        return this
    }

    fun setCoefficient(coefficient: Double) {
        // Kotlin's Double-to-string keeps a trailing .0, so 2.0 gives "2.0" and 1.5 gives "1.5".
        // With the 6-char suffix the text is then 9 chars long and the span covers indices 0 to 3.
        val span = SpannableString("$coefficient" +"倍红包膨胀卡")
        // Enlarge the coefficient, leaving the 6-char suffix at normal size
        span.setSpan(AbsoluteSizeSpan(113), 0, span.length - 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_swell).text = span
    }
}
