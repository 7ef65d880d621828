/*
 * Shows the screen after a successful exchange: onViewCreated wires the title bar's back action to
 * finish the host activity, and tapping the second description text opens the exchange detail for
 * the id from the fragment arguments, then closes this activity.
 */
package com.tencent.easyearn.score.exchange.goods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.score.exchange.ExchangeDetailActivity
import com.tencent.easyearn.score.exchange.ExchangeObject
import com.tencent.easyearn.useroperation.R

class ExchangeResultFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.op_score_goods_exchange_submit_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<TitleBar>(R.id.titleBar).setTitle("兑换成功")
        requireView().findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.descSecondTv).setOnClickListener {
            activity?.let {
                // Finishing after the launch removes this screen from the back stack, so leaving
                // the detail screen does not return here.
                ExchangeDetailActivity.launch(it, exchangeId)
                it.finish()
            }
        }
    }

    private val exchangeId: String by lazy {
        // Read only on the first tap; the arguments must carry EXCHANGE_ID or the !! throws at
        // that moment.
        arguments?.getString(ExchangeObject.EXCHANGE_ID)!!
    }


}
