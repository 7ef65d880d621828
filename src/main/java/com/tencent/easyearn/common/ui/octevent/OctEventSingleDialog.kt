/*
 * A single-reward dialog. initView inflates the layout, hides the title, blocks outside touches
 * and the back key, makes the checkbox row toggle the box, applies the bold font and fixes the
 * envelope line at a count of one. Only the cash amount is left to the caller, through setCash,
 * along with the chained close and confirm listeners. getChecked reads the box, so it reflects
 * whatever the user toggled before pressing a button.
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
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.easyearn.common.R
import java.util.Locale

class OctEventSingleDialog : Dialog {

    /**
     * The inflated root passed to setContentView; initView assigns it in every constructor.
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
        view = layoutInflater.inflate(R.layout.cm_event_single_dialog, null)
        // This must come before setContentView, or Android throws for adding a window feature
        // after content exists.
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
        val dinproBold = Typeface.createFromAsset(context.assets, "dinpro-bold.otf")
        findViewById<TextView>(R.id.tv_envelope_num).typeface = dinproBold
        findViewById<TextView>(R.id.tv_cash).typeface = dinproBold
        // The count is fixed at one, so the text is 9 chars long and the span below covers index 5
        // to 6, the single digit.
        val numStr = "恭喜您获得1个红包"
        val span = SpannableString(numStr)
        // Enlarge only the number between the 5-char prefix and the 3-char suffix
        span.setSpan(AbsoluteSizeSpan(78), 5, span.length - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_envelope_num).text = span
    }

    fun setOnCloseClickListener(onCloseListener: View.OnClickListener): OctEventSingleDialog {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(onCloseListener)
        return this
    }

    fun setOnConfirmClickListener(onConfirmListener: View.OnClickListener): OctEventSingleDialog {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(onConfirmListener)
        return this
    }

    fun getChecked() = findViewById<CheckBox>(R.id.check).isChecked

    fun setCash(cash: Double) {
        // Two decimals under Locale.CHINA: 0.3 becomes "0.30元", which has length 5, so the span
        // below enlarges indices 0 to 4.
        val cashStr = String.format(Locale.CHINA, "%.2f元", cash)
        val span = SpannableString(cashStr)
        // Enlarge the amount, leaving the trailing currency unit at normal size
        span.setSpan(AbsoluteSizeSpan(113), 0, span.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_cash).text = span
    }

}
