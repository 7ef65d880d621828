/*
 * Shows a centered, dimmed dialog with an address and a phone number, and hides each one unless
 * its text looks real. The caller supplies the button handlers through setBtnClickListener. That
 * method returns the dialog for chaining and binds the handlers once the host activity is resumed.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.poiv2.R
import java.util.Locale

class AddressCheckDialog(
        @get:JvmName("getContext_2") val context: FragmentActivity,
        private val addressStr: String?,
        private val phoneNumberStr: String?
) : AlertDialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window attributes are read, changed and assigned back so the new gravity takes
        // effect.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = lp

        //禁止 window 窗口本身的透明处理！
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.5F)

        setContentView(R.layout.poi_address_failed_find_dialog_layout)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.addressTv).text = addressStr
        findViewById<TextView>(R.id.phoneNumTv).text = phoneNumberStr

        // Both rows start hidden. Each is shown only for a non-null, non-empty value that does not
        // contain "null" in any case, so "NULL" or "Nullah St" stays hidden.
        findViewById<TextView>(R.id.phoneNumTitleTv).visibility = View.GONE
        findViewById<TextView>(R.id.phoneNumTv).visibility = View.GONE
        if(phoneNumberStr != null && phoneNumberStr.isNotEmpty() && !phoneNumberStr.lowercase(Locale.getDefault()).contains("null")){
            findViewById<TextView>(R.id.phoneNumTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.phoneNumTv).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.addressTitleTv).visibility = View.GONE
        findViewById<TextView>(R.id.addressTv).visibility = View.GONE
        if(addressStr != null && addressStr.isNotEmpty() && !addressStr.lowercase(Locale.getDefault()).contains("null")){
            findViewById<TextView>(R.id.addressTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.addressTv).visibility = View.VISIBLE
        }

    }

    fun setBtnClickListener(leftListener: View.OnClickListener, rightListener : View.OnClickListener) : AddressCheckDialog{
        // The buttons exist only after onCreate has set the layout, so binding waits until the
        // activity is at least resumed.
        context.lifecycleScope.launchWhenResumed {
            findViewById<Button>(R.id.confirmBtn).setOnClickListener(leftListener)
            findViewById<Button>(R.id.continueBtn).setOnClickListener(rightListener)
        }
        return this
    }
}
