/*
 * Shows a paged list of score events under two tabs, where tab position 0 means income events and
 * position 1 means pay events. Creation sets up the list, the tabs and the title bar, and the list
 * setup loads position 0 at once. Each tab change goes through submitScoreEvents, which cancels
 * the two running collectors and then starts new ones. One collector feeds the chosen view-model
 * flow into the shared adapter, and the other watches the adapter's load state to show or hide the
 * no-data text.
 */
package com.tencent.easyearn.score.scorehome

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.score.scorehome.adapter.SEListAdapter
import com.tencent.easyearn.score.scorehome.model.SEListViewModel
import com.tencent.easyearn.score.scorehome.model.SEListViewModelFactory
import com.tencent.easyearn.useroperation.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScoreEventActivity : AppCompatActivity() {
    private val seListViewModel: SEListViewModel by viewModels {
        SEListViewModelFactory(this)
    }

    /**
     * One adapter serves both tabs, and submitData replaces its contents, so switching tabs swaps
     * the rows in place.
     */
    val scoreEventAdapter = SEListAdapter()

    /**
     * Kept so the previous tab's collector can be cancelled before a new one starts, which keeps
     * two flows from submitting into the same adapter.
     */
    private var eventsJob: Job? = null
    private var loadStateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_activity_score_event_layout)
        initRecyclerView()
        initTab()
        initTitleBar()
    }

    private fun initRecyclerView() {
        val recycleView: RecyclerView = findViewById(R.id.recycle_view)
        recycleView.adapter = scoreEventAdapter
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(getDrawable(R.drawable.op_score_event_list_divider)!!)
        }
        recycleView.addItemDecoration(divider)
        // Loads income events at start without waiting for a tab callback, matching tab position
        // 0.
        submitScoreEvents(0)
    }


    private fun initTitleBar() {
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }
        findViewById<TitleBar>(R.id.titleBar).setTitle(R.string.op_score_event_title)
    }

    private fun initTab() {
        // 干掉烦人的滑动块
        findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Color.TRANSPARENT)
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting the current tab does nothing, so the list is not reloaded.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tab position is passed straight through as the event type, so position 1
                    // loads pay events.
                    submitScoreEvents(it.position)
                }
            }
        })
    }

    private fun submitScoreEvents(type: Int) {
        // Both cancels run first so that no collector from the old tab writes into the adapter or
        // the no-data view. For a type other than 0 or 1, no event collector starts and only the
        // load-state watcher runs.
        eventsJob?.cancel()
        loadStateJob?.cancel()
        when (type) {
            0 -> {
                eventsJob = lifecycleScope.launch {
                    seListViewModel.incomeEvents.collectLatest {
                        scoreEventAdapter.submitData(it)
                    }
                }
            }
            1 -> {
                eventsJob = lifecycleScope.launch {
                    seListViewModel.payEvents.collectLatest {
                        scoreEventAdapter.submitData(it)
                    }
                }
            }
        }

        // Watches the adapter's load state rather than the source flow, and captures type so the
        // empty message matches the tab.
        loadStateJob = lifecycleScope.launchWhenCreated {
            scoreEventAdapter.loadStateFlow.collectLatest {
                when {
                    // The empty message shows only after refresh has finished with zero items. For
                    // example, on the pay tab a finished refresh with 0 items shows the no-pay
                    // text.
                    it.refresh is LoadState.NotLoading && scoreEventAdapter.itemCount == 0 -> {
                        findViewById<TextView>(R.id.noDataView).isVisible = true
                        when (type) {
                            0 -> {
                                findViewById<TextView>(R.id.noDataView).setText(R.string.op_score_event_no_income)
                            }
                            1 -> {
                                findViewById<TextView>(R.id.noDataView).setText(R.string.op_score_event_no_pay)
                            }
                        }
                    }
                    // A refresh error shows the network error text on either tab.
                    it.refresh is LoadState.Error -> {
                        findViewById<TextView>(R.id.noDataView).isVisible = true
                        findViewById<TextView>(R.id.noDataView).setText(R.string.op_score_event_network_error)
                    }
                    else -> {
                        findViewById<TextView>(R.id.noDataView).isVisible = false
                    }
                }
            }
        }
    }
}
