/*
 * Shows the same centered, dimmed address and phone dialog, but reports the user's choice through
 * the shared PoiViewModel instead of through caller-supplied listeners. Confirm sets
 * contiueFindData to true and continue sets it to false. Either button then dismisses the dialog.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel
import java.util.Locale

class AddressFailedFindDialog(
        context: Context,
        private val addressStr: String?,
        private val phoneNumberStr: String?,
        private val viewModel: PoiViewModel
) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = lp

        //禁止 window 窗口本身的透明处理！
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.5F)

        setContentView(R.layout.poi_address_failed_find_dialog_layout)
        // Taps outside the dialog are ignored, but Back can still cancel it without writing to
        // contiueFindData.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.addressTv).text = addressStr
        findViewById<TextView>(R.id.phoneNumTv).text = phoneNumberStr

        // Each button writes its choice before dismissing, so the view model holds the answer
        // after the dialog closes.
        findViewById<Button>(R.id.continueBtn).setOnClickListener {
            viewModel.contiueFindData.value = false
            dismiss()
        }

        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            viewModel.contiueFindData.value = true
            dismiss()
        }

        // Rows start hidden and are shown only for a non-null value that does not contain "null"
        // in any case. An empty string passes this check, so the title shows beside a blank value.
        findViewById<TextView>(R.id.phoneNumTitleTv).visibility = View.GONE
        findViewById<TextView>(R.id.phoneNumTv).visibility = View.GONE
        if(phoneNumberStr != null && !phoneNumberStr.lowercase(Locale.getDefault()).contains("null")){
            findViewById<TextView>(R.id.phoneNumTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.phoneNumTv).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.addressTitleTv).visibility = View.GONE
        findViewById<TextView>(R.id.addressTv).visibility = View.GONE
        if(addressStr != null && !addressStr.lowercase(Locale.getDefault()).contains("null")){
            findViewById<TextView>(R.id.addressTitleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.addressTv).visibility = View.VISIBLE
        }


    }
}
