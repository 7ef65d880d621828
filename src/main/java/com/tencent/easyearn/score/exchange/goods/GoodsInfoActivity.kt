/*
 * Hosts the goods exchange navigation graph, starting it with the Intent extras, so the GOODS_ID
 * put in by launch reaches the start destination's arguments.
 */
package com.tencent.easyearn.score.exchange.goods

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.findNavController

import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.score.exchange.ExchangeObject
import com.tencent.easyearn.useroperation.R

class GoodsInfoActivity : BaseCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_score_activity_goods_info_layout)
        findNavController(R.id.hostFragment).setGraph(R.navigation.op_score_exchange_navigation, intent.extras)

    }

    companion object {
        fun launch(ctx: Context, goodsId: String) {
            val intent = Intent(ctx, GoodsInfoActivity::class.java)
            intent.putExtras(bundleOf(ExchangeObject.GOODS_ID to goodsId))
            // Android rejects startActivity from a non-Activity context, such as an application
            // context, unless this flag is set.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Delegates Up to the NavController of hostFragment, so it steps back through the graph.
        return Navigation.findNavController(this, R.id.hostFragment).navigateUp()
    }
}
