/*
 * Shows one paged list chosen by an integer argument: messages, recruit events or events. The type
 * is read once from the arguments. It picks the adapter, the empty tip, the MsgViewModel flow fed
 * into that adapter and the tag used when reporting load errors. Once the view exists,
 * onViewCreated wires the empty view, attaches the adapter with load-state header and footer, and
 * hooks up swipe-to-refresh. From then on the adapter's load states drive the spinner and which
 * NodataView state is shown, while refreshes come from a swipe or a tap on the empty view, each
 * gated on network availability.
 */
package com.tencent.easyearn.event.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.event.home.model.EventInfo
import com.tencent.easyearn.event.home.model.RecruitEvent
import com.tencent.easyearn.event.home.view.EventItemClick
import com.tencent.easyearn.event.home.view.EventListAdapter
import com.tencent.easyearn.event.home.view.RecruitEventItemClick
import com.tencent.easyearn.event.home.view.RecruitEventListAdapter
import com.tencent.easyearn.msg.MsgCenterService
import com.tencent.easyearn.msg.MsgViewModel
import com.tencent.easyearn.msg.list.MCItemData
import com.tencent.easyearn.msg.view.MCListAdapter
import com.tencent.easyearn.msg.view.MsgItemClick
import com.tencent.easyearn.msg.view.PostsLoadStateAdapter
import com.tencent.easyearn.recruit.RecruitWebActivity
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import kotlinx.coroutines.flow.collectLatest

class CenterListFragment : Fragment() {

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing key yields the message list;
     * only null arguments make the !! throw. A value outside 0..2 throws as soon as the adapter or
     * initView reads it.
     */
    internal val fragmentType by lazy { arguments?.getInt(TYPE_2)!! }

    // 0: message list, 1: recruit event list, 2: event list
    private val adapter by lazy {
        // Built lazily on first use, after arguments are set; every branch offers the paging
        // adapter calls used below, such as refresh, loadStateFlow and
        // withLoadStateHeaderAndFooter.
        when (fragmentType) {
            0 -> {
                MCListAdapter(this, object : MsgItemClick {
                    override fun onItemClick(data: MCItemData) {
                        MsgCenterService.instance.startDetailPage(data.message_id)
                    }
                })
            }
            1 -> {
                RecruitEventListAdapter(
                    this,
                    object :
                        RecruitEventItemClick {
                        override fun onItemClick(data: RecruitEvent) {
                            // A detached fragment has no context, so the tap is then ignored; the
                            // numeric id is turned into a string for the activity.
                            context?.let {
                                RecruitWebActivity.startRecruitWebActivity(
                                    it,
                                    "" + data.id
                                )
                            }
                        }
                    })
            }
            2 -> {
                EventListAdapter(this@CenterListFragment, object : EventItemClick {
                    override fun onItemClick(data: EventInfo) {
                        MsgCenterService.instance.startEventDetailPage(
                            data.acticvityId,
                            data.redirect_url
                        )
                        // Marks the event as read in the view model with the same activity id,
                        // after the detail page has been started.
                        model.readMsg(data.acticvityId.toString())
                    }
                })
            }
            else -> throw IllegalArgumentException("The fragment type error! ")
        }

    }

    /**
     * Scoped to this fragment, so each list instance gets its own MsgViewModel, which survives
     * configuration changes.
     */
    private val model by lazy { ViewModelProvider(this).get(MsgViewModel::class.java) }


    companion object {
        const val TYPE_2 = "FragmentType"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(
            com.tencent.easyearn.useroperation.R.layout.op_msg_center_fragment_layout,
            container,
            false
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView sets the empty tip and starts feeding paging data, then
        // initAdapter attaches the adapter to the RecyclerView and watches load states. All three
        // rely on view being non-null, which holds from onViewCreated on.
        initView()
        initAdapter()
        initSwipeToRefresh()
    }

    private fun initView() {
        when (fragmentType) {
            0 -> view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                .setEmptyTip("暂无消息")
            1 -> view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                .setEmptyTip("暂无活动")
            2 -> view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                .setEmptyTip("暂无活动")
            else -> throw IllegalArgumentException("The fragment type error! ")
        }

        view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
            .setOnClickListener {
                // Tapping the empty view retries only when a network is available; otherwise it
                // stays in the network-error state.
                if (NetworkUtil.isNetworkAvailable(requireContext())) {
                    adapter.refresh()
                } else {
                    view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                        .showView(NodataView.TYPE.NETWORK_EROOR)
                }
            }

        // collectLatest cancels the previous submitData when the view model emits new PagingData,
        // so only the latest generation feeds the adapter. Each cast matches the adapter branch
        // picked for the same type.
        lifecycleScope.launchWhenCreated {

            when (fragmentType) {
                0 -> model.data.collectLatest { data ->
                    (adapter as MCListAdapter).submitData(data)
                }
                1 -> model.recruitEventData.collectLatest { data ->
                    (adapter as RecruitEventListAdapter).submitData(data)
                }
                2 -> model.eventData.collectLatest { data ->
                    (adapter as EventListAdapter).submitData(data)
                }
            }
        }
    }

    private fun initAdapter() {
        view!!.findViewById<RecyclerView>(com.tencent.easyearn.useroperation.R.id.dataView).adapter =
            adapter.withLoadStateHeaderAndFooter(
                header = PostsLoadStateAdapter(),
                footer = PostsLoadStateAdapter(),
            )
        lifecycleScope.launchWhenCreated {
            // Runs each time this coroutine starts, before any load state is observed.
            model.performMsgListRead()
            // The spinner mirrors the refresh state, so a refresh started by a swipe stops
            // spinning as soon as loading ends.
            adapter.loadStateFlow.collectLatest { loadStates ->
                view!!.findViewById<SwipeRefreshLayout>(com.tencent.easyearn.useroperation.R.id.swipeRefresh)
                    .setRefreshing(loadStates.refresh is LoadState.Loading)

                // Example: a refresh that finishes with zero items shows the empty view if the
                // network is up, else the network error. The toast-showing check also tells the
                // user about the missing network.
                if (loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0) {
                    if (NetworkUtil.isNetworkAvailableShowToast(requireContext())) {
                        view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                            .showView(NodataView.TYPE.DATA_EMPTY)
                    } else {
                        view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                            .showView(NodataView.TYPE.NETWORK_EROOR)
                    }
                } else if (loadStates.refresh is LoadState.Error) {
                    // A failed refresh shows the network-error view and reports the error with a
                    // tag that depends on the list type.
                    view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                        .showView(NodataView.TYPE.NETWORK_EROOR)
                    when (fragmentType) {
                        0 -> {
                            FeedBack.report(
                                (loadStates.refresh as LoadState.Error).error,
                                Module.HOST, "request_msg_list"
                            )
                        }
                        1 -> {
                            FeedBack.report(
                                (loadStates.refresh as LoadState.Error).error,
                                Module.HOST, "request_recruit_event_list",
                            )
                        }
                        2 -> {
                            FeedBack.report(
                                (loadStates.refresh as LoadState.Error).error,
                                Module.HOST, "request_event_list",
                            )
                        }
                    }
                } else {
                    // Covers loading and non-empty results, so the overlay is hidden while a
                    // refresh runs or items are shown.
                    view!!.findViewById<NodataView>(com.tencent.easyearn.useroperation.R.id.noDataView)
                        .showView(NodataView.TYPE.GONE)
                }
            }
        }
    }

    private fun initSwipeToRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(com.tencent.easyearn.useroperation.R.id.swipeRefresh).setOnRefreshListener {
            // Without a network, the spinner started by the swipe is cleared at once, because no
            // refresh will emit a load state to clear it.
            if (NetworkUtil.isNetworkAvailableShowToast(requireContext())) {
                adapter.refresh()
            } else {
                view!!.findViewById<SwipeRefreshLayout>(com.tencent.easyearn.useroperation.R.id.swipeRefresh)
                    .setRefreshing(false)
            }
        }
    }


}
