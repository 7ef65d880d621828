/*
 * Shows a list of past protocol documents fetched from a remote config API and opens the one the
 * user taps. onCreate sets up the title bar and the RecyclerView first, then starts the load. The
 * load runs in a coroutine and switches the shared NetStateView between loading, hidden and retry
 * states. Retry calls the same load again. Tapping a row passes that row's URL to
 * ProtocolActivity.
 */
package com.tencent.easyearn.personalcenter.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.logic.data.HistoryProtocol
import com.tencent.easyearn.common.ui.NetStateView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.network.WujiConfigApiRepo
import com.tencent.easyearn.personalcenter.R
import com.tencent.easyearn.personalcenter.ui.adapter.HistoryProtocolAdapter
import kotlinx.coroutines.launch

class ProtocolHistoryActivity : BaseActivity() {

    /**
     * The adapter is created lazily with the click callback, so initViews attaches the same
     * instance that updateProtocolList later fills.
     */
    private val adapter by lazy { HistoryProtocolAdapter((this::onProtocolItemClicked)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(
            window, resources.getColor(R.color.white)
        )// 设置状态栏颜色
        setContentView(R.layout.business_activity_protocol_history)
        initTitle()
        initViews()
        // This must run after setContentView and initViews, because it looks up netStateView and
        // updates the adapter that is already attached to the list.
        updateProtocolList()
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.title).text = resources.getString(R.string.history_protocol_file)
        findViewById<ImageView>(R.id.backBtn).apply {
            setOnClickListener { finish() }
            visibility = View.VISIBLE
        }
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.protocolRecycleView).apply {
            layoutManager = LinearLayoutManager(this@ProtocolHistoryActivity)
            adapter = this@ProtocolHistoryActivity.adapter
            addItemDecoration(DividerItemDecoration(this@ProtocolHistoryActivity, DividerItemDecoration.VERTICAL))
        }
    }

    private fun updateProtocolList() {
        // lifecycleScope cancels the request when the activity is destroyed, so no view updates
        // arrive after that.
        lifecycleScope.launch {
            try {
                showLoadingView()
                val protocols = getHistoryProtocolList()
                dismissLoadingView()
                // A null result (a response without data) and an empty list are both treated like
                // a failure and show the retry view, never an empty list.
                if (!protocols.isNullOrEmpty()) {
                    findViewById<NetStateView>(R.id.netStateView).hideAll()
                    adapter.updateProtocols(protocols)
                } else {
                    showErrorView()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorView()
            }
        }
    }

    private fun showLoadingView() {
        findViewById<NetStateView>(R.id.netStateView).showLoadingView()
    }

    private fun dismissLoadingView() {
        findViewById<NetStateView>(R.id.netStateView).hideAll()
    }

    private fun showErrorView() {
        findViewById<NetStateView>(R.id.netStateView).showRetryView("网络异常，请重试")
        // Each failure sets the listener again. A retry runs the whole load, including the loading
        // view.
        findViewById<NetStateView>(R.id.netStateView).setRetryListener { updateProtocolList() }
    }

    private fun onProtocolItemClicked(protocol: HistoryProtocol) {
        // The history title string is also used as the title of the opened protocol page.
        ProtocolActivity.launch(this, protocol.protocolUrl, resources.getString(R.string.history_protocol_file))
    }

    private suspend fun getHistoryProtocolList(): List<HistoryProtocol>? {
        val wujiApi = WujiConfigApiRepo.instance().wujiConfigApi
        val apiUrl = ApiConfig.getPolicyHistoryTableInfo()
        // This returns only the data field, which may be null. Errors are thrown to the try block
        // in updateProtocolList.
        return wujiApi.getHistoryProtocols(apiUrl).data
    }
}
