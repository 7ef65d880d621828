/*
 * Shows the result of one score-goods exchange, looked up by the exchange id that launch puts in
 * the intent under ExchangeObject.EXCHANGE_ID. Each time the activity starts, initView asks the
 * activity-scoped ExchangeViewModel to fetch the detail for that id and observes
 * exchangeInfoDataLive. bindData then redraws the screen from each ExchangeGoodsDetail it
 * receives. It picks the status icon, title, description colour and text, and whether the address
 * block shows, by matching the numeric status against ExchangeState codes. It then fills in the
 * receiver, order, time and remark fields.
 */
package com.tencent.easyearn.score.exchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.logic.ext.clipboard
import com.tencent.easyearn.logic.ext.hidePhoneNumber
import com.tencent.easyearn.useroperation.R

/**
 * 兑换结果页面
 */
class ExchangeDetailActivity : BaseCompatActivity() {
    /**
     * ViewModelProvider(this) scopes the view model to this activity, so it is kept across
     * configuration changes and shared by every read of model.
     */
    private val model by lazy {
        ViewModelProvider(this).get(ExchangeViewModel::class.java)
    }

    /**
     * Falls back to an empty string when the intent or the extra is missing, and that value is
     * still passed to requestExchangeInfo.
     */
    private val exchangeId: String by lazy {
        intent?.getStringExtra(ExchangeObject.EXCHANGE_ID) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_score_goods_exchange_result_layout)
    }

    /**
     * Calling initView here rather than in onCreate means the detail is requested again every time
     * the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()
        initView()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitle("兑换详情")
        LogUtils.d("ExchangeConfirmFragment", "the orderId is: $exchangeId")
        // The request goes out before the observer below is added, but LiveData gives an observer
        // the latest value once it becomes active, so an early result is still bound.
        model.requestExchangeInfo(exchangeId)
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }
        model.exchangeInfoDataLive.observe(this) { exchangeInfo ->
            bindData(exchangeInfo)
        }
    }

    private fun bindData(exchangeInfo: ExchangeGoodsDetail?) {
        exchangeInfo?.let {
            // Only the codes of SUCCESS, FAILED, PROCESS and WAIT match. DELETED (-1) or any other
            // code skips this block, so the state views keep their layout defaults while the
            // fields below are still filled.
            when (it.status) {
                ExchangeState.SUCCESS.state -> {
                    findViewById<ImageView>(R.id.exchangeStateImg).setImageResource(R.drawable.op_score_exchange_send)
                    findViewById<TextView>(R.id.exchangeStateTv).text = getString(R.string.op_score_exchange_state_success)
                    findViewById<TextView>(R.id.exchangeStateDescTv).setTextColor(resources.getColor(R.color.common_title_txt_color))
                    // deliverNum is put into the express-order format string.
                    findViewById<TextView>(R.id.exchangeStateDescTv).text =
                        getString(R.string.op_score_exchange_express_order, it.deliverNum)
                    // The receiver address block is hidden for finished orders and shown only
                    // while the order is waiting or being processed.
                    findViewById<RelativeLayout>(R.id.addressLayout).visibility = View.GONE
                }

                ExchangeState.FAILED.state -> {
                    findViewById<ImageView>(R.id.exchangeStateImg).setImageResource(R.drawable.op_score_exchange_failed)
                    findViewById<TextView>(R.id.exchangeStateTv).text = getString(R.string.op_score_exchange_state_fail)
                    findViewById<TextView>(R.id.exchangeStateDescTv).setTextColor(resources.getColor(R.color.op_score_exchange_desc_fail))
                    findViewById<TextView>(R.id.exchangeStateDescTv).text =
                        getString(R.string.op_score_exchange_state_fail_desc)
                    findViewById<RelativeLayout>(R.id.addressLayout).visibility = View.GONE
                }

                // PROCESS (0) and WAIT (1) share the same waiting look.
                ExchangeState.PROCESS.state, ExchangeState.WAIT.state -> {
                    findViewById<ImageView>(R.id.exchangeStateImg).setImageResource(R.drawable.op_score_exchange_wait)
                    findViewById<TextView>(R.id.exchangeStateTv).text = getString(R.string.op_score_exchange_state_wait)
                    findViewById<TextView>(R.id.exchangeStateDescTv).setTextColor(resources.getColor(R.color.common_title_txt_color))
                    findViewById<TextView>(R.id.exchangeStateDescTv).text =
                        getString(R.string.op_score_exchange_state_wait_desc)
                    findViewById<RelativeLayout>(R.id.addressLayout).visibility = View.VISIBLE
                }
            }
            // The listener is replaced on each bind, so it always copies the latest order id as
            // decimal text, for example 1024 becomes "1024".
            findViewById<TextView>(R.id.exchangeNumCopyTv).setOnClickListener {
                exchangeInfo.orderId.toString().clipboard()
                ToastUtil.toastStr("复制成功")
            }
            val receiveInfo = it.receiveInfo
            findViewById<TextView>(R.id.nameTv).text = receiveInfo.receiver
            // The phone number is shown in masked form through hidePhoneNumber rather than as it
            // arrives.
            findViewById<TextView>(R.id.phoneNumberTv).text = receiveInfo.phone.hidePhoneNumber()
            findViewById<TextView>(R.id.addressTv).text = receiveInfo.address
            findViewById<TextView>(R.id.awardInfoTv).text = it.name
            findViewById<TextView>(R.id.exchangeInfoTv).text = it.orderId.toString()
            findViewById<TextView>(R.id.exchangeTimeInfoTv).text = it.createTime
            // The remark label is shown only when adminComment has text.
            if (it.adminComment.isNotEmpty()) {
                findViewById<TextView>(R.id.exchangeRemarkTv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.exchangeRemarkInfoTv).text = it.adminComment
            } else {
                findViewById<TextView>(R.id.exchangeRemarkTv).visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Lets Java callers use ExchangeDetailActivity.launch(...) without going through
         * Companion.
         */
        @JvmStatic
        fun launch(ctx: Context, exchangeId: String) {
            val intent = Intent(ctx, ExchangeDetailActivity::class.java)
            intent.putExtra(ExchangeObject.EXCHANGE_ID, exchangeId)
            ctx.startActivity(intent)
        }
    }
}
