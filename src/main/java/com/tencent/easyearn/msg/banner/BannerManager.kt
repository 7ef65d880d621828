/*
 * Drives the home banner view from a BannerViewModel shared across the activity, showing messages
 * in a flipper and reporting show, click and close events. The constructor wires the close button,
 * the adapter and the banner click, then observes bannerMessages with the fragment as lifecycle
 * owner. Each emission either hides the banner or shows it and refills the adapter. Closing,
 * whether by button or switchOffBanner, tells the view model to switch off and hides the view.
 */
package com.tencent.easyearn.msg.banner

import android.view.View
import android.widget.AdapterViewFlipper
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.ReportBean
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.msg.MsgCenterService
import com.tencent.easyearn.useroperation.R

class BannerManager(private val bannerView: View, taskMapFrag: Fragment) {

    /**
     * Scoped to the activity, so other fragments of that activity see the same messages and switch
     * state.
     */
    private val bannerViewModel: BannerViewModel by taskMapFrag.activityViewModels()

    private val bannerAdapter: BannerMsgAdapter by lazy { BannerMsgAdapter() }

    init {
        // Listeners and adapter are set before observing, so the first emission finds the flipper
        // already wired.
        initView()
        bannerViewModel.bannerMessages.observe(taskMapFrag) {
            updateBannerView(it)
        }
    }

    fun refreshBanner(){
        bannerViewModel.refreshMsgBanner()
    }

    fun hideBanner(){
        // Only the view is hidden; the view model is not told, so the next non-empty emission
        // shows it again.
        bannerView.visibility = View.GONE
    }

    fun switchOffBanner(){
        bannerViewModel.switchOff()
        bannerView.visibility = View.GONE
    }

    private fun initView() {
        bannerView.findViewById<ImageView>(R.id.closeIv).setAntiFastClickListener {
            bannerView.visibility = View.GONE
            bannerViewModel.switchOff()
            BeaconReporter.report(ReportBean.getInstance("Banner_Msg_Close", "首页Banner消息关闭"))
        }
        bannerView.findViewById<AdapterViewFlipper>(R.id.msgFlipper).adapter = bannerAdapter
        bannerView.setAntiFastClickListener {
            // The clicked message is whichever item the flipper is displaying at that moment; its
            // id is passed as a string.
            val item =
                bannerAdapter.getItem(bannerView.findViewById<AdapterViewFlipper>(R.id.msgFlipper).displayedChild)
            MsgCenterService.instance.startDetailPage(item.msgId.toString())
            BeaconReporter.report(ReportBean.getInstance("Banner_Msg_Click", "首页Banner消息点击"))
        }
    }

    /**
     * Reported once per BannerManager instance, not on every emission.
     */
    private var isShowReported = false

    private fun updateBannerView(data: List<BannerMsg>) {
        // An empty list hides the view and leaves the adapter's old items in place.
        if (data.isEmpty()) {
            bannerView.visibility = View.GONE
            return
        }
        if (!isShowReported) {
            isShowReported = true
            BeaconReporter.report(ReportBean.getInstance("Banner_Msg_Show", "首页Banner消息展示"))
        }
        bannerView.visibility = View.VISIBLE
        bannerAdapter.updateBannerMsg(data)
    }
}
