/*
 * Shows a title-less dialog with a title, a description and two buttons. One button only
 * dismisses. The other reports a beacon event, dismisses, then opens the level page with source
 * "num". Every constructor builds the view, so callers fill the text through the setters
 * afterwards.
 */
package com.tencent.easyearn.common.ui.level

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.TextView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.beacon.BeaconReporter

class LevelTipDialog : Dialog {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        initView()
    }


    /**
     * Inflated on first use inside initView. Property initializers run before secondary
     * constructor bodies, so the lazy delegate already exists when initView runs.
     */
    private val view: View by lazy {
        layoutInflater.inflate(R.layout.cm_level_tip_dialog, null)
    }

    fun initView() {
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)

        findViewById<TextView>(R.id.btn_right).setOnClickListener { dismiss() }

        findViewById<TextView>(R.id.tvUpgrade).setOnClickListener {
            BeaconReporter.report(UserLevelTracker.dialogUpgrade)
            dismiss()
            UserLevelActivity.launch(context,"num")
        }
    }

    public fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    public fun setTips(tips: String) {
        findViewById<TextView>(R.id.tv_des).text = tips
    }

    /**
     * Replaces the default handler set in initView, so the report, dismiss and launch happen only
     * if this listener does them.
     */
    public fun setUpgradeClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.tvUpgrade).setOnClickListener(listener)
    }


}
