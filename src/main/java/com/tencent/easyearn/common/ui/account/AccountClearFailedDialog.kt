/*
 * Shows a dialog that puts the given description into its desc view over a transparent,
 * half-dimmed window; touching outside does not close it, and the cancel button dismisses it.
 */
package com.tencent.easyearn.common.ui.account

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import com.tencent.easyearn.common.R

class AccountClearFailedDialog(context: Context, val descStr: String) : AlertDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        // Removing the window background leaves only the layout's own drawing visible, and 0.5
        // darkens the screen behind by half.
        window?.setBackgroundDrawable(null)
        window?.setDimAmount(0.5f)
        setContentView(R.layout.account_clear_dialog_layout)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.desc).text = descStr
        findViewById<Button>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

}
