package com.tencent.easyearn.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.tencent.easyearn.common.util.ScreenUtil
import com.tencent.easyearn.module.R

class PermissionInfoDialog(ctx: Context) : Dialog(ctx) {
    private val rootView by lazy { layoutInflater.inflate(R.layout.permisson_info_dialog_layout, null) }

    override fun show() {
        super.show()
        initView()
    }

    fun initView() {
        with(window!!) {
            setBackgroundDrawableResource(R.color.transparent)
            with(attributes) {
                width = (ScreenUtil.getScreenWidth(context) * 0.9).toInt()
                window!!.attributes = this
            }
        }
        setContentView(rootView)

        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.rejectBtn).setOnClickListener {
            dismiss()
        }
    }

    fun setConfirmListener(listener: View.OnClickListener) {
        rootView.findViewById<View>(R.id.confirmBtn).setOnClickListener(listener)
    }
}
