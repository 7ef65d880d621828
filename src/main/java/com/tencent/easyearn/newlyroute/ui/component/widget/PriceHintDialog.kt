/*
 * Shows a price list in an untitled dialog that ignores touches outside it, so only the right
 * button closes it. Constructing the dialog inflates the layout and attaches the list to its
 * adapter. Callers then pass entries through updatePriceData, which replaces the adapter's whole
 * data set.
 */
package com.tencent.easyearn.newlyroute.ui.component.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.easyearn.common.util.ScreenUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.network.model.PriceInfo
import kotlinx.android.synthetic.main.route_dialog_bounty_price.*

class PriceHintDialog(context: Context) : Dialog(context) {
    val adapter by lazy { PriceHintListAdapter(this@PriceHintDialog.context)  }

    init {
        initView()
    }

    fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutInflater.inflate(R.layout.route_dialog_bounty_price, null))
        setCanceledOnTouchOutside(false)

        priceList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        priceList.adapter = adapter

        btn_right.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // The window's background and width are set here rather than in init. The width is 90
        // percent of the screen width, truncated; for example, 1080 px gives 972 px.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val p = window!!.attributes
        p.width = (ScreenUtil.getScreenWidth(context) * 0.9).toInt()
        window!!.attributes = p
    }

    fun updatePriceData(priceItems: List<PriceInfo>) {
        adapter.refresh(priceItems)
    }



}
