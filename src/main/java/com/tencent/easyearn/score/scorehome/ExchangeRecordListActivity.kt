/*
 * Shows the user's exchange records as a paged list, with a back button and a button that opens
 * address management. The activity passes paging data from ExchangeRecordViewModel.orders into
 * ExchangeRecordListAdapter and watches the adapter's load states to switch noDataView between an
 * empty message, a tap-to-retry network error, and hidden. Tapping a record opens its detail
 * screen. Long-pressing offers deletion, which checks the record, asks for confirmation, calls the
 * view model and reloads the list on success.
 */
package com.tencent.easyearn.score.scorehome

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.param.SelectItem
import com.tencent.easyearn.common.ui.showDualChoiceDialog
import com.tencent.easyearn.common.ui.showSelectDialog
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.score.address.ReceiveAddressActivity
import com.tencent.easyearn.score.address.viewmodel.ExchangeRecordViewModel
import com.tencent.easyearn.score.exchange.ExchangeDetailActivity
import com.tencent.easyearn.score.exchange.ExchangeRecord
import com.tencent.easyearn.score.scorehome.adapter.ExchangeRecordListAdapter
import com.tencent.easyearn.useroperation.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ExchangeRecordListActivity : BaseActivity() {

    private val exchangeRecordViewModel by viewModels<ExchangeRecordViewModel>()

    /**
     * Lazy creation binds this activity's click and long-click handlers into the adapter, which is
     * first built when initRecyclerView assigns it.
     */
    private val listAdapter: ExchangeRecordListAdapter by lazy {
        ExchangeRecordListAdapter(this::onExchangeRecordItemClicked, this::onExchangeRecordItemLongClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_score_activity_exchange_record_list)

        initTitle()
        initRecyclerView()
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.backBtnRedeem).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.addressManageBtn).setOnClickListener {
            ReceiveAddressActivity.launch(this)
        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SimpleDividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            )
        )

        //监听viewmodel数据变化
        lifecycleScope.launch {
            // collectLatest cancels the submission of an older PagingData when a newer one is
            // emitted, because submitData suspends while its generation is active.
            exchangeRecordViewModel.orders.collectLatest { data ->
                listAdapter.submitData(data)
            }
        }

        lifecycleScope.launchWhenCreated {
            listAdapter.loadStateFlow.collectLatest { loadStates ->
                when {
                    // Branch order matters: a finished refresh with zero items shows the empty
                    // text with no click action, and a refresh error shows the network-error text,
                    // which retries on tap. Any other state, such as loading or a non-empty list,
                    // hides the view.
                    loadStates.refresh is LoadState.NotLoading && listAdapter.itemCount == 0 -> {
                        findViewById<TextView>(R.id.noDataView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.noDataView).setText(R.string.op_score_exchange_no_data)
                        findViewById<TextView>(R.id.noDataView).setOnClickListener(null)
                    }
                    loadStates.refresh is LoadState.Error -> {
                        findViewById<TextView>(R.id.noDataView).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.noDataView).setText(R.string.op_score_event_network_error)
                        findViewById<TextView>(R.id.noDataView).setAntiFastClickListener {
                            refreshList()
                        }
                    }
                    else -> findViewById<TextView>(R.id.noDataView).visibility = View.GONE
                }

            }
        }

    }

    private fun refreshList() {
        // Reloads the adapter from its paging source, so the load-state collector above runs again
        // and updates noDataView.
        listAdapter.refresh()
    }

    private fun onExchangeRecordItemClicked(exchangeRecord: ExchangeRecord) {
        // The detail screen receives the order id as a string.
        ExchangeDetailActivity.launch(this, exchangeRecord.orderId.toString())
    }

    private fun onExchangeRecordItemLongClicked(exchangeRecord: ExchangeRecord): Boolean {
        // The selection dialog is awaited inside a coroutine, so this handler can return right
        // away.
        lifecycleScope.launch {
            val selectDialog =
                listOf(
                    SelectItem(R.drawable.ic_delete_task, "删除记录")
                )
            // Index 0 is the only offered item, the delete entry; any other return value does
            // nothing.
            when (showSelectDialog(selectDialog)) {
                0 -> {
                    deleteExchangeRecord(exchangeRecord)
                }
            }
        }

        // Returning true marks the long press as consumed.
        return true
    }

    private suspend fun deleteExchangeRecord(record: ExchangeRecord) {
        // Records that cannot be deleted stop here with a toast, before any confirmation dialog is
        // shown.
        if (!record.isDeletable) {
            ToastUtil.toastStr("删除失败,该订单尚未完成")
            return
        }
        if (!(showDualChoiceDialog(
                "确认删除兑换记录？",
                "记录删除后将无法恢复"
            ))
        ) {
            return
        }
        // On success the list is refreshed so the removed record disappears; on failure the
        // result's desc text is shown as a toast.
        val result = exchangeRecordViewModel.deleteOrder(record)
        if (result.isSuccess) {
            ToastUtil.toastStr("删除成功")
            refreshList()
        } else {
            ToastUtil.toastStr(result.desc)
        }

    }

}
