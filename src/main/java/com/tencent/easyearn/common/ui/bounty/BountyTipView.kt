/*
 * Linear layout that inflates the bounty tip card into itself from either constructor. Tapping the
 * upgrade text opens the help center at a reward help page, and setTips writes the submission
 * deadline.
 */
package com.tencent.easyearn.common.ui.bounty

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.WebHelpCenterActivity

class BountyTipView : LinearLayout {

    constructor(context: Context) : super(context) {initView()}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initView()}

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.cm_card_level_tip, this, true)
        findViewById<TextView>(R.id.upgrade).setOnClickListener {
            val intent = Intent()
            // Only a page path is passed, under the help-center activity's URL extra key.
            intent.putExtra(WebHelpCenterActivity.URL, "/helper/offerAReward.html")
            intent.setClass(context, WebHelpCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    fun setTips(date: String) {
        // The date string is inserted as given, with no formatting, into a sentence saying the
        // task must be submitted before it.
        findViewById<TextView>(R.id.tips).text = "该任务需要在$date" + "前提交"
    }
}
