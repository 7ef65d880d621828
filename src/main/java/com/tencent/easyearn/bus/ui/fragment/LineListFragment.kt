/*
 * Shows a list of bus lines filtered by a state value read from the fragment arguments, backed by
 * a ViewModel shared across the host activity. The list reloads on every resume and whenever the
 * ViewModel's line-change flow emits true. Each reload shows either the RecyclerView or the empty
 * view. Tapping an item in the normal-type list opens BusDisableCollectionActivity. In any other
 * list, tapping asks for confirmation, moves the line back to the normal state and reloads.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.ui.BusDisableCollectionActivity
import com.tencent.easyearn.bus.ui.adapter.RTLineListAdapter
import com.tencent.easyearn.bus.ui.rt.BusRTCollectViewModel
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.widget.SimpleDividerItemDecoration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class LineListFragment : Fragment() {

    /**
     * List types passed in the arguments (1 normal, 2 abnormal); TYPE_2 is the arguments key they
     * are stored under.
     */
    companion object {
        const val FRAGMENT_NORMAL_TYPE = 1
        const val FRAGMENT_ABNORMAL_TYPE = 2
        const val TAG = "LineListFragment"
        const val TYPE_2 = "LineListFragment"
    }

    /**
     * Scoped to the activity, so every fragment in the same activity receives the same instance
     * and observes the same change flow.
     */
    private val viewModel: BusRTCollectViewModel by lazy {
        ViewModelProvider(requireActivity())[BusRTCollectViewModel::class.java]
    }

    private val commonDialog: CommonDialog by lazy {
        CommonDialog(activity as Context, "确定要恢复这条线路吗")
    }

    /**
     * Read once from the arguments. A null arguments bundle throws here. A missing key yields 0,
     * which matches neither constant, so clicks take the confirmation path.
     */
    private val fragmentType: Int by lazy {
        arguments?.getInt(TYPE_2)!!
    }

    /**
     * Item clicks are forwarded to clickRecyclerItem, and the adapter receives the same type this
     * fragment filters by.
     */
    val adapter: RTLineListAdapter by lazy {
        RTLineListAdapter(
            fragmentType,
            object : RTLineListAdapter.RecyclerItemClickListener {
                override fun onRecyclerViewItemClick(view: View, rtBusLineItem: RTBusLineItem) {
                    clickRecyclerItem(rtBusLineItem)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bus_rt_line_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    /**
     * Reloading here means changes made in a launched activity are shown when the user returns.
     */
    override fun onResume() {
        super.onResume()
        updateList()
    }

    private fun initView() {
        requireView().findViewById<NodataView>(R.id.noDataView).setEmptyTip("暂无内容")
        requireView().findViewById<NodataView>(R.id.noDataView).isClickable = false
        requireView().findViewById<NodataView>(R.id.noDataView).setOnClickListener(null)
        requireView().findViewById<NodataView>(R.id.noDataView)
            .setContentBackground(resources.getDrawable(R.drawable.cm_bt_bg_white))
        // Adds a divider between rows, passing 1 as its second argument.
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.dataView).addItemDecoration(
                SimpleDividerItemDecoration(
                    requireContext(), 1
                )
            )
        }
    }

    private fun initListener() {
        // Collection pauses while the fragment is below STARTED, and only a true emission triggers
        // a reload.
        lifecycleScope.launchWhenStarted {
            viewModel
                .asLineDataChangeFlow
                .collectLatest {
                    if (it) {
                        updateList()
                    }
                }
        }
    }

    /**
     * Queries lines whose state equals fragmentType. A non-empty result hides the empty view and
     * pushes the data into the adapter. An empty result hides the list and shows the DATA_EMPTY
     * state.
     */
    private fun updateList() {
        lifecycleScope.launchWhenResumed {
            viewModel.queryLineDataByState(fragmentType)
                .flowOn(Dispatchers.Default)
                .flowOn(Dispatchers.Main)
                .collectLatest {
                    if (it.isNotEmpty()) {
                        requireView().findViewById<NodataView>(R.id.noDataView)
                            .showView(NodataView.TYPE.GONE)
                        requireView().findViewById<RecyclerView>(R.id.dataView).visibility =
                            View.VISIBLE
                        adapter.updateData(it)
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.dataView).visibility =
                            View.GONE
                        requireView().findViewById<NodataView>(R.id.noDataView)
                            .showView(NodataView.TYPE.DATA_EMPTY)
                    }
                    // The adapter is attached after every emission in both branches, so the list
                    // is bound even when the first result is empty.
                    requireView().findViewById<RecyclerView>(R.id.dataView).adapter =
                        adapter
                }
        }
    }


    /**
     * Normal-type lists open a detail screen with the item's order, station and line ids plus the
     * ViewModel's current bus detail item. All other types go through the dialog.
     */
    private fun clickRecyclerItem(rtBusLineItem: RTBusLineItem) {
        if (fragmentType == FRAGMENT_NORMAL_TYPE) {
            BusDisableCollectionActivity.launch(
                requireContext(),
                rtBusLineItem.orderId,
                rtBusLineItem.stationId,
                rtBusLineItem.lineId,
                viewModel.getBusDetailItem()
            )
        } else {
            commonDialog.dismiss()
            commonDialog.show()
            // First callback cancels; second confirms the restore.
            commonDialog.setBtnClickListener({
                commonDialog.dismiss()
            }, {
                commonDialog.dismiss()
                // Sets the line's state to FRAGMENT_NORMAL_TYPE, then reloads this list on each
                // emission, so the restored line drops out of this state's query.
                lifecycleScope.launchWhenResumed {
                    viewModel.updateBusLineState(rtBusLineItem, FRAGMENT_NORMAL_TYPE)
                        .flowOn(Dispatchers.Default)
                        .flowOn(Dispatchers.Main)
                        .collectLatest {
                            updateList()
                        }
                }
            })
        }
    }
}
