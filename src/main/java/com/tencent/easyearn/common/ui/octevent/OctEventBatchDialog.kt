/*
 * A dialog that reports a batch result and cannot be dismissed by touching outside it. Each
 * constructor runs initView, which builds the layout and views before any setter is called. The
 * setters then look up their views by id on every call. Callers chain the close and confirm
 * listeners, fill in the texts with setCash, setTaskTip and setEnvelopeNum, and read the checkbox
 * through getChecked.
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

class OctEventBatchDialog : Dialog {

    /**
     * The root of the inflated layout, assigned in initView before setContentView; every
     * constructor calls initView, so it is always set before any other member runs.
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
        view = layoutInflater.inflate(R.layout.cm_event_batch_dialog, null)
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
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
        // Tapping anywhere in the row flips the checkbox, so the whole row works as its hit area.
        findViewById<LinearLayout>(R.id.ll_check)
            .setOnClickListener { findViewById<CheckBox>(R.id.check).isChecked = !findViewById<CheckBox>(R.id.check).isChecked }
        // Typeface.createFromAsset reads the font file each time a dialog is built and throws if
        // the asset is missing.
        val dinproBold = Typeface.createFromAsset(context.assets, "dinpro-bold.otf")
        findViewById<TextView>(R.id.tv_batch_num).typeface = dinproBold
        findViewById<TextView>(R.id.tv_cash).typeface = dinproBold
    }

    fun setOnCloseClickListener(onCloseListener: View.OnClickListener): OctEventBatchDialog {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(onCloseListener)
        return this
    }

    fun setOnConfirmClickListener(onConfirmListener: View.OnClickListener): OctEventBatchDialog {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(onConfirmListener)
        return this
    }

    fun getChecked() = findViewById<CheckBox>(R.id.check).isChecked

    fun setCash(cash: Double) {
        // Locale.CHINA makes the decimal separator a point, and %.2f always gives two decimals:
        // 12.5 becomes "12.50元", which has length 6, so the span below covers indices 0 to 5.
        val cashStr = String.format(Locale.CHINA, "%.2f元", cash)
        val span = SpannableString(cashStr)
        // Enlarge the amount, leaving the trailing currency unit at normal size
        span.setSpan(AbsoluteSizeSpan(113), 0, span.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_cash).text = span
    }

    fun setTaskTip(success: Int, fail: Int) {
        findViewById<TextView>(R.id.tv_batch_num).text = "成功${success}个，失败$fail"
    }

    fun setEnvelopeNum(num: Int) {
        // For num = 12 the text is 10 chars long, so the span below runs from 5 to 7 and covers
        // just "12".
        val numStr = "恭喜您获得${num}个红包"
        val span = SpannableString(numStr)
        // Enlarge only the number between the 5-char prefix and the 3-char suffix
        span.setSpan(AbsoluteSizeSpan(78), 5, span.length - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_envelope_num).text = span
    }
}
