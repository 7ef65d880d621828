/*
 * Shows the check-in records of one station within an order as a list, or an empty-state view when
 * there are none. On each start, it passes the detail item from the host activity's intent to the
 * activity-scoped view model. It then reads the order id, station id and station name from that
 * view model. Next, it collects the repository flow for that order and station, building a fresh
 * adapter for every emitted list. The system back press and the title bar's back button both
 * finish the host activity instead of popping the fragment.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.persistence.repo.LineCheckInItemRepository
import com.tencent.easyearn.bus.ui.rt.BusRTRecordViewModel
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.widget.SimpleDividerItemDecoration
import com.tencent.easyearn.common.widget.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import org.slf4j.LoggerFactory

class RTRecordFragment: Fragment(R.layout.bus_fragment_rt_record_layout) {
    companion object{
        const val TAG = "RTRecordFragment"
    }

    private val logger = LoggerFactory.getLogger("RTRecordFragment")

    /**
     * Falls back to a default-constructed item when there is no activity or the intent lacks the
     * extra, so viewModel.init always receives a non-null value.
     */
    private val busDetailItem: BusDetailItem by lazy {
        activity?.intent?.getParcelableExtra(
                "DETAIL_ITEM") ?: BusDetailItem()
    }

    /**
     * Scoped to the activity, so this fragment gets the same instance as the activity and any of
     * its other fragments.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(
                BusRTRecordViewModel::class.java)
    }

    /**
     * Lazy, like orderId and title below, so each caches whatever rtStationItem holds on first
     * access; later changes to rtStationItem are not seen.
     */
    private val stationId by lazy {
        viewModel.rtStationItem.stationId
    }

    private val orderId by lazy {
        viewModel.rtStationItem.orderId
    }

    private val title by lazy {
        viewModel.rtStationItem.stationName
    }

    /**
     * Kept so that initData can cancel the previous collector before it launches a new one.
     */
    private var dataJob: Job? = null

    /**
     * Registered in onAttach with this fragment as lifecycle owner, so it only intercepts back
     * presses while the fragment is started.
     */
    private val backPressCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            requireActivity().finish()
        }
    }

    /**
     * onStart runs on every return to the foreground, so the decoration is added again and the
     * collector is replaced each time.
     */
    override fun onStart() {
        super.onStart()
        initView()
        initData()
    }

    private fun initView() {
        // Must run before title is first read on the next line, since the lazy fields cache their
        // first value.
        viewModel.init(busDetailItem)
        requireView().findViewById<TitleBar>(R.id.titleBar)
                .setTitle(title)
        requireView().findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            activity!!.finish()
        }
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.dataView).addItemDecoration(SimpleDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
        }
        requireView().findViewById<NodataView>(R.id.noDataView).isClickable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher?.addCallback(this,backPressCallback)
    }

    private fun initData() {
        dataJob?.cancel()
        // Collection pauses while the fragment is below resumed and continues when it resumes; the
        // job ends with the fragment's lifecycle.
        dataJob = lifecycleScope.launchWhenResumed {
            // The flowOn(Dispatchers.IO) just below moves this query onto the IO dispatcher, while
            // the collect block stays on the main thread.
            LineCheckInItemRepository.queryByStationId(orderId,
                            stationId)
                    .flowOn(Dispatchers.IO)
                    .onStart {

                    }
                    .flowOn(Dispatchers.Main)
                    .collectLatest { list ->
                        activity?.let {
                            // If a newer list arrives before this block finishes, collectLatest
                            // cancels the block and restarts it with the new list.
                            val adapter = RecyclerviewAdapter(it, list)
                            requireView().findViewById<RecyclerView>(R.id.dataView).adapter = adapter
                            // An empty list shows the no-data view and hides the list; a list with
                            // one or more rows does the reverse.
                            if (adapter.itemCount == 0) {
                                requireView().findViewById<NodataView>(R.id.noDataView).visibility = View.VISIBLE
                                requireView().findViewById<RecyclerView>(R.id.dataView).visibility = View.GONE
                                requireView().findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.DATA_EMPTY)
                            } else {
                                requireView().findViewById<NodataView>(R.id.noDataView).showView(NodataView.TYPE.GONE)
                                requireView().findViewById<NodataView>(R.id.noDataView).visibility = View.GONE
                                requireView().findViewById<RecyclerView>(R.id.dataView).visibility = View.VISIBLE
                            }
                        }
                    }

        }
    }


}
