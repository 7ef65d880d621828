/*
 * Shows the groups for one order, taken from the fragment arguments, as a vertical list. Once the
 * view exists, it reads the order id and attaches a lazily built adapter to the RecyclerView. It
 * then starts a load that waits for the resumed state. The load calls the group-list API with
 * common info and the order id, logs each track, and passes the data to the adapter. A failed
 * response or any exception shows a toast instead.
 */
package com.tencent.easyearn.newlyroute.ui.list.audit

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.network.CommonInfo
import com.tencent.easyearn.newlyroute.network.GroupRequest
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository
import com.tencent.easyearn.newlyroute.ui.adapter.GroupListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GroupListFragment : Fragment() {

    val logger: Logger = LoggerFactory.getLogger("GroupListFragment")

    /**
     * Built on first access, which happens in initView after the fragment is attached, so the cast
     * of activity to Context has an activity to use.
     */
    val adapter: GroupListAdapter by lazy {
        GroupListAdapter(activity as Context)
    }

    /**
     * Overwritten in initView and becomes null when the arguments lack an "order" entry.
     */
    var orderId: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.route_activity_group_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must follow initView, because the request reads the orderId that initView sets.
        refreshData()
    }

    private fun initView() {
        orderId = arguments?.getString("order")
        requireView().findViewById<RecyclerView>(R.id.group_list).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.group_list).adapter = adapter
    }

    private fun refreshData() {
        // The block starts only once the lifecycle reaches RESUMED.
        lifecycleScope.launchWhenResumed {
            try {
                // Fetch the group list off the main thread, then hand the result to the adapter on the main thread
                withContext(Dispatchers.IO) {
                    val commonInfo = CommonInfo.build()
                    // A null orderId makes the !! throw here, which the catch below turns into the
                    // generic failure toast.
                    val request = GroupRequest(
                            commonInfo,
                            orderId!!
                    )
                    val groupResp = NewlyRouteApiRepository.getInstance().refactorApi.getGroupList(request)
                    if (groupResp.isSuccess) {
                        val list = groupResp.data
                        list.forEach {
                            Log.d("trace_debug", "${it.trackId}:${it.trackUrl}")
                        }
                        withContext(Dispatchers.Main) {
                            adapter.refresh(list)
                        }
                    } else {
                        ToastUtil.toastStr("拉取采集数据失败:${groupResp.msg}")
                    }
                }
            } catch (e: Exception) {
                // Exceptions are logged at debug level only.
                logger.debug(e.stackTraceToString())
                ToastUtil.toastStr("拉取采集数据失败")
            }
        }
    }
}
