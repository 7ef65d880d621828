/*
 * Shows a DisableCollectionFragment inside a single container layout. `launch` packs the order id,
 * station id, line id and a detail item into the intent. `onCreate` reads the three ids back and
 * hands them to the fragment through its argument bundle. The fragment is created only on a fresh
 * start, not when the activity is recreated.
 */
package com.tencent.easyearn.bus.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.ui.fragment.DisableCollectionFragment
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity

/**
 * 公交 不可采集页面
 */
class BusDisableCollectionActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bus_disable_collect_layout)
        // A missing order id becomes 0.
        val orderId = intent.getLongExtra("orderId", 0)
        // Missing ids become empty strings rather than null, so the fragment always gets non-null
        // values.
        val stationId = intent.getStringExtra("stationId") ?: ""
        val lineId = intent.getStringExtra("lineId") ?: ""
        // On recreation the fragment manager restores the fragment it already had, so adding
        // another here would stack a second copy.
        if (savedInstanceState != null) return
        val fragment = DisableCollectionFragment()
        fragment.arguments = DisableCollectionFragment.createArgsBundle(orderId, stationId, lineId)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, orderId: Long, stationId: String, lineId: String, busDetailItem: BusDetailItem) {
            val intent = Intent(context, BusDisableCollectionActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("stationId", stationId)
            intent.putExtra("lineId", lineId)
            // The detail item goes under the key that BusRTCollectActivity defines, so every bus
            // screen uses the same key.
            putParcelableExtra(intent, BusRTCollectActivity.DETAIL_ITEM, busDetailItem)
            context.startActivity(intent)
        }
    }
}
