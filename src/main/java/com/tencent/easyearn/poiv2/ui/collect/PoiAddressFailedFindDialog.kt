/*
 * An AlertDialog shows a title, an optional address and an optional phone number, and its two
 * buttons write a Boolean into the view model's contiueFindData before dismissing: continueBtn
 * writes false and confirmBtn writes true. isPosValid picks one of two title texts. Each of the
 * address and phone rows stays hidden unless its string is non-null and does not contain "null" in
 * any letter case.
 */
package com.tencent.easyearn.poiv2.ui.collect

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.ui.collect.viewmodel.PoiViewModel

import java.util.Locale

// 导航点无法签到导致的还是要找目标对话框
class PoiAddressFailedFindDialog(
    context: Context,
    private val addressStr:String ?=null,
    private val phoneNumberStr:String ?=null,
    private val isPosValid:Boolean=false,
    private val viewModel: PoiViewModel
) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The attributes are read, changed and written back to the window; gravity centers the
        // dialog horizontally.
        val params = window?.attributes
        params?.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = params
        // A transparent window background lets the layout's own background show, with the screen
        // behind dimmed to half.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setDimAmount(0.5f)
        setContentView(R.layout.poi_address_failed_find_dialog_layout)
        // Outside taps no longer close the dialog, but the Back key can still cancel it without
        // writing contiueFindData.
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.addressTv).text = addressStr
        findViewById<TextView>(R.id.phoneNumTv).text = phoneNumberStr

        findViewById<Button>(R.id.continueBtn).setOnClickListener {
            viewModel.contiueFindData.value = false
            dismiss()
        }

        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            viewModel.contiueFindData.value = true
            dismiss()
        }

        if(isPosValid){
            findViewById<TextView>(R.id.title).text = "请在任务位置再寻找一下"
        }else{
            findViewById<TextView>(R.id.title).text = "可能未到达任务位置，请再寻找一下"
        }

        // 电话号码
        findViewById<TextView>(R.id.phoneNumTitleTv).visibility= View.GONE
        findViewById<TextView>(R.id.phoneNumTv).visibility= View.GONE
        // The check matches a substring, so "NULL" or any text containing "null" hides the row
        // just like a null value.
        if (phoneNumberStr != null && !phoneNumberStr.toLowerCase(Locale.getDefault()).contains("null")) {
            findViewById<TextView>(R.id.phoneNumTitleTv).visibility= View.VISIBLE
            findViewById<TextView>(R.id.phoneNumTv).visibility= View.VISIBLE
        }

        // 地址
        findViewById<TextView>(R.id.addressTitleTv).visibility= View.GONE
        findViewById<TextView>(R.id.addressTv).visibility= View.GONE
        if (addressStr != null && !addressStr.toLowerCase(Locale.getDefault()).contains("null")) {
            findViewById<TextView>(R.id.addressTitleTv).visibility= View.VISIBLE
            findViewById<TextView>(R.id.addressTv).visibility= View.VISIBLE
        }


    }


}
