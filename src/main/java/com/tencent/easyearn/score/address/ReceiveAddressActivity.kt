/*
 * Hosts the address navigation graph and is the entry point other screens use to open address
 * management. onCreate inflates the layout, turns the optional IS_FROM_LOTTERY extra into
 * AddressManageFragment arguments, and installs the graph with them. The two companion launchers
 * differ only in that extra and in whether a result is expected.
 */
package com.tencent.easyearn.score.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.useroperation.R

private val TAG = ReceiveAddressActivity::class.java.simpleName

/**
 * 根据 isFromLottery 确定导航到 AddressManage 的参数
 */

class ReceiveAddressActivity :BaseCompatActivity(){
    /**
     * Lazy so the lookup runs after setContentView has added the NavHostFragment. The cast fails
     * if that id holds another fragment type.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.addressNavHostFragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_score_activity_address)
        val isFromLottery = intent.getBooleanExtra(IS_FROM_LOTTERY, false)
        LogUtils.d("devuser", "isFromLottery:$isFromLottery")
        // Choose mode is always false when started here. The graph is set with these args so its
        // start destination receives them; for example, launchFromLottery yields
        // is_choose_mode=false and is_from_lottery=true.
        val args = AddressManageFragment.createArgsBundle(false, isFromLottery)
        navController.setGraph(R.navigation.op_score_address_navigation, args)
    }


    companion object{
        const val IS_FROM_LOTTERY = "is_from_lottery"
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, ReceiveAddressActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchFromLottery(context: Context, requestCode: Int) {
            val intent = Intent(context, ReceiveAddressActivity::class.java)
            intent.putExtra(IS_FROM_LOTTERY, true)
            // Requires an Activity context for the cast. Starting for a result lets the caller
            // receive, under requestCode, the RESULT_OK that AddressManageFragment.back sets.
            ActivityCompat.startActivityForResult(context as Activity, intent, requestCode, null)
        }
    }
}
