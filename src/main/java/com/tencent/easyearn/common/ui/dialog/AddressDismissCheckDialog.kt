/*
 * Modal dialog showing an address and a phone number, centred horizontally on a transparent,
 * half-dimmed window. onCreate fills both fields and hides each title-and-value pair unless its
 * string passes a check. setBtnClickListener returns the dialog for chaining, but it binds the
 * buttons only once the host activity is resumed, in a coroutine on that activity's lifecycle
 * scope.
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

import java.util.Locale

class AddressDismissCheckDialog(
    val context: FragmentActivity,
    private val addressStr: String?,
    private val phoneNumberStr: String?
) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = layoutParams
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.5f)
        setContentView(R.layout.dialog_address_dismiss_layout)
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.addressTv).text = addressStr
        findViewById<TextView>(R.id.phoneNumTv).text = phoneNumberStr

        // Both pairs start hidden and are shown below only if their value passes the check.
        findViewById<TextView>(R.id.phoneNumTitleTv).visibility = View.GONE
        findViewById<TextView>(R.id.phoneNumTv).visibility = View.GONE
        // Shown only when the number is non-empty and holds no "null" in any letter case, so
        // "NULL" or "tel:null" keeps the pair hidden.
        if (!phoneNumberStr.isNullOrEmpty() && !(phoneNumberStr.lowercase(Locale.getDefault()).contains("null"))) {
            findViewById<TextView>(R.id.phoneNumTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.phoneNumTv).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.addressTitleTv).visibility = View.GONE
        findViewById<TextView>(R.id.addressTv).visibility = View.GONE
        // The address follows the same rule: any case-insensitive "null" substring, as in "Null
        // Road", hides the pair.
        if (!addressStr.isNullOrEmpty() && !(addressStr.lowercase(Locale.getDefault()).contains("null"))) {
            findViewById<TextView>(R.id.addressTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.addressTv).visibility = View.VISIBLE
        }
    }

    fun setBtnClickListener(leftListener: View.OnClickListener, rightListener: View.OnClickListener): AddressDismissCheckDialog {
        // The left listener goes to the confirm button and the right one to the continue button
        // once the activity is resumed.
        context.lifecycleScope.launchWhenResumed {
            findViewById<Button>(R.id.confirmBtn).setOnClickListener(leftListener)
            findViewById<Button>(R.id.continueBtn).setOnClickListener(rightListener)
        }

        return this
    }



}
