/*
 * Serves as the container for BusRTCheckInFragment. `launch` puts the detail item in the intent
 * under BusRTCollectActivity.DETAIL_ITEM. The fragment is added without arguments. It is added
 * only on a fresh start, because after recreation the fragment manager restores the existing
 * fragment itself.
 */
package com.tencent.easyearn.bus.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.ui.fragment.BusRTCheckInFragment
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity

/**
 * 放端两点签到界面容器
 */
class BusRTCheckInActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bus_rt_checkin_layout)
        if (savedInstanceState == null) {
            val fragment = BusRTCheckInFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, busDetailItem: BusDetailItem) {
            val intent = Intent(context, BusRTCheckInActivity::class.java)
            putParcelableExtra(intent, BusRTCollectActivity.DETAIL_ITEM, busDetailItem)
            context.startActivity(intent)
        }
    }
}
