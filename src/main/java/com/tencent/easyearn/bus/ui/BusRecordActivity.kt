/*
 * Serves as the container for RTRecordFragment. `launch` passes the detail item under the shared
 * BusRTCollectActivity.DETAIL_ITEM key. `onCreate` adds the fragment, without arguments, only when
 * there is no saved state, so recreation does not produce a duplicate.
 */
package com.tencent.easyearn.bus.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.ui.fragment.RTRecordFragment
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity

/**
 * 放端回灌点
 */
class BusRecordActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bus_rt_record_layout)
        if (savedInstanceState == null) {
            val fragment = RTRecordFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, busDetailItem: BusDetailItem) {
            val intent = Intent(context, BusRecordActivity::class.java)
            putParcelableExtra(intent, BusRTCollectActivity.DETAIL_ITEM, busDetailItem)
            context.startActivity(intent)
        }
    }
}
