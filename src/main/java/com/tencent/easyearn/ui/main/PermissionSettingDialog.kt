/*
 * Shows a title-less, dimmed dialog with the given tip text. The reject button only dismisses it;
 * the confirm button opens permission settings through PermissionUtil and then dismisses. All
 * setup runs from the constructor.
 */
package com.tencent.easyearn.ui.main

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.tencent.easyearn.R
import com.tencent.easyearn.common.util.ScreenUtil
import com.tencent.easyearn.util.PermissionUtil

class PermissionSettingDialog(val ctx: Context, val tipStr: String) : Dialog(ctx) {

    /**
     * Inflated on first access, which happens inside setContentView during construction.
     */
    private val rootView: View by lazy {
        layoutInflater.inflate(R.layout.permisson_setting_dialog_layout, null)
    }

    init {
        initView()
    }


    private fun initView() {
        // Must come before setContentView, because Android rejects feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        val windowAttr = window!!.attributes
        // The dialog is 90% of screen width, e.g. 1080 px gives 972.
        windowAttr.width = (ScreenUtil.getScreenWidth(context) * 0.9).toInt()
        windowAttr.dimAmount = 0.6f
        window!!.attributes = windowAttr
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setContentView(rootView)
        //设置弹窗内容
        rootView.findViewById<TextView>(R.id.contentTv).text = tipStr
        setCanceledOnTouchOutside(false)
        rootView.findViewById<TextView>(R.id.rejectBtn).setOnClickListener { dismiss() }
        rootView.findViewById<TextView>(com.tencent.camerasdk.R.id.confirmBtn).setOnClickListener {
            PermissionUtil.openPermissionSettings(ctx)
            dismiss()
        }
    }
}
