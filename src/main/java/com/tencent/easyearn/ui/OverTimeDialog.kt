package com.tencent.easyearn.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import com.tencent.easyearn.module.R

class OverTimeDialog(
    context: Context,
    private val routeReleaseNum: Int,
    private val walkReleaseNum: Int,
    private val callback: OnConfirmClick
) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER_HORIZONTAL
        window?.attributes = lp
        window?.setBackgroundDrawable(null) // 背景透明
        window?.setDimAmount(0.5f) // 背景遮罩昏暗参数，越小越透明
        setContentView(R.layout.main_over_time_layout)
        setCanceledOnTouchOutside(false)
        init()
    }

    fun init() {
        with(StringBuilder()) {
            append(context.getString(R.string.overdue_task_dialog_desc))
            if (routeReleaseNum > 0) {
                append(context.getString(R.string.overdue_task_dialog_desc_route,routeReleaseNum))
            }
            if (walkReleaseNum > 0) {
                append(context.getString(R.string.overdue_task_dialog_desc_walk,walkReleaseNum))
            }
            append(context.getString(R.string.overdue_task_dialog_desc_end))
            findViewById<TextView>(R.id.desc).text = toString()
        }
        findViewById<TextView>(R.id.check).setOnClickListener {
            callback.onConfirmClick()
            dismiss()
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            callback.onCancelClick()
            dismiss()
        }

    }

    interface OnConfirmClick {
        fun onConfirmClick()

        fun onCancelClick()
    }
}
