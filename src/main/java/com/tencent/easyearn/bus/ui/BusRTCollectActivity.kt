/*
 * Hosts BusRTCollectFragment, which is the screen the exam page opens for subtype 35.
 * `startCollectTask` puts the detail item in the intent under DETAIL_ITEM, a key the other bus
 * activities also use. `onCreate` records the instance in the static `mActivity` and adds the
 * fragment only on a fresh start. Activity results are passed on to the hosted fragments and to
 * their direct child fragments.
 */
package com.tencent.easyearn.bus.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.ui.fragment.BusRTCollectFragment
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity

/**
 * 采集界面容器
 */
class BusRTCollectActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bus_rt_collect_layout)
        // This is overwritten on every `onCreate`, so it points at the most recently created
        // instance. Reading it before any instance has been created throws
        // UninitializedPropertyAccessException.
        mActivity = this

        if (savedInstanceState == null) {
            val fragment = BusRTCollectFragment()
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each top-level fragment receives the result, and so does each of its direct children.
        // Fragments nested one level deeper do not receive it.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
            it.childFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        lateinit var mActivity: Activity
        const val DETAIL_ITEM = "DETAIL_ITEM"

        @JvmStatic
        fun startCollectTask(context: Context, busDetailItem: BusDetailItem) {
            val intent = Intent(context, BusRTCollectActivity::class.java)
            putParcelableExtra(intent, DETAIL_ITEM, busDetailItem)
            context.startActivity(intent)
        }
    }
}
