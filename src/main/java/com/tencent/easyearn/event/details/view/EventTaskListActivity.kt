/*
 * Shows the paged list of tasks for one activity, whose ID arrives as a string intent extra.
 * onCreate sets the layout first, then wires up the title bar and the RecyclerView, then starts
 * two coroutines in submit. One feeds PagingData from EventTaskDetailListViewModel into the
 * adapter; the other watches the adapter's load states and shows or hides an empty or error view.
 * Both run in lifecycleScope, so they are cancelled when the activity is destroyed.
 */
package com.tencent.easyearn.event.details.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.event.details.adapter.EventTaskDetailListAdapter
import com.tencent.easyearn.event.details.model.EventTaskDetailListViewModel
import com.tencent.easyearn.score.scorehome.SimpleDividerItemDecoration
import com.tencent.easyearn.useroperation.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EventTaskListActivity : BaseCompatActivity() {

    private val mRecyclerViewAdapter = EventTaskDetailListAdapter()

    private val mListViewModel by viewModels<EventTaskDetailListViewModel>()

    /**
     * Parsed on first use, which happens inside the paging coroutine. A missing extra makes the
     * chain null and !! throws, and non-numeric text makes toLong throw NumberFormatException.
     */
    private val activityId by lazy {
        intent?.getStringExtra(ACTIVITY_ID)?.also {
            LogUtils.d("EventTaskListActivity", "activityId: $it")
        }?.toLong()!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the init methods run, because each of them looks up views
        // by ID.
        setContentView(R.layout.op_msg_event_task_detail_list)
        initTitleBar()
        initRecyclerView()
        submit()
    }


    private fun initTitleBar() {
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }
        findViewById<TitleBar>(R.id.titleBar).setTitle("详情")
        findViewById<TitleBar>(R.id.titleBar).setTitleColor(-0xe8e7e6)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycle_view).apply {
            adapter = mRecyclerViewAdapter
            addItemDecoration(SimpleDividerItemDecoration(this@EventTaskListActivity, LinearLayoutManager.VERTICAL))
        }
    }

    private fun submit() {
        lifecycleScope.launch {
            // collectLatest cancels the previous submitData when a new PagingData arrives, so only
            // the newest generation feeds the adapter.
            mListViewModel.getDetails(activityId).collectLatest { pagingData ->
                mRecyclerViewAdapter.submitData(pagingData)
            }
        }

        lifecycleScope.launchWhenCreated {
            // A refresh that finishes with zero rows shows the empty view with its layout tip. A
            // refresh error shows the same view but swaps the tip for the network error text.
            // Loading, or having rows, hides the view.
            mRecyclerViewAdapter.loadStateFlow.collectLatest { loadStates ->

                if (loadStates.refresh is LoadState.NotLoading
                    && mRecyclerViewAdapter.itemCount == 0
                ){
                    findViewById<LinearLayout>(R.id.data_empty_view).visibility = View.VISIBLE
                }else if (loadStates.refresh is LoadState.Error){
                    findViewById<LinearLayout>(R.id.data_empty_view).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_empty_tips).setText(R.string.op_score_event_network_error)
                }else{
                    findViewById<LinearLayout>(R.id.data_empty_view).visibility = View.GONE
                }
            }
        }

    }

    companion object {
        /**
         * Key for the intent extra. Callers must store the ID as a String, because it is read with
         * getStringExtra and then parsed to Long.
         */
        private const val ACTIVITY_ID = "activityId"
    }
}
