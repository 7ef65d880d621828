/*
 * Compound card view that inflates its layout into itself. Tapping the upgrade text reports a
 * beacon event and opens the level page with source "task". setTips fills in the required level.
 */
package com.tencent.easyearn.common.ui.level

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.beacon.BeaconReporter

class LevelTipView : LinearLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    fun initView() {
        // With attachToRoot true, the layout's views become children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.cm_card_level_tip, this, true)
        findViewById<TextView>(R.id.upgrade).setOnClickListener {
            BeaconReporter.report(UserLevelTracker.cardUpgrade)
            UserLevelActivity.launch(context,"task")
        }
    }

    public fun setTips(level: Int) {
        // For level 3 this reads "Level too low; users at Lv3 or above can claim".
        findViewById<TextView>(R.id.tips).text = "等级不足，Lv${level}以上用户可以领取"
    }

}
