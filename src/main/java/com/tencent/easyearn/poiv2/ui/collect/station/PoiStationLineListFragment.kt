/*
 * Shows the bus lines linked to one station in a list, filtered by the fragment's type argument.
 * On start it asks the view model, which is scoped to the host activity, to refresh with the order
 * and task ids. Two flows from that model then drive the screen: the line flow fills the adapter
 * or shows the empty view, and the station flow stores the station record that the add button
 * needs. Tapping a line or the add button opens a collect screen, passing the order id as a Long
 * and the detail item from the arguments.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.SimpleDividerItemDecoration
import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import kotlinx.android.synthetic.main.poi_line_collect_layout.*
import kotlinx.coroutines.flow.collectLatest

/**
 * POI打点站点详情页：站点关联线路列表
 * @Param LINE_TASK_ID：任务ID;接口请求的时候需要
 */
class PoiStationLineListFragment : Fragment(R.layout.poi_line_collect_layout) {

    /**
     * Argument keys and the two isTask values that the line filter compares against.
     */
    companion object {
        const val TAG = "PoiStationLineListFragment"
        const val LINE_ORDER_ID = "line_order_id"
        const val LINE_TASK_ID = "line_task_id"
        const val LINE_TYPE = "line_type"
        const val LINE_VALID = 1    //有效线路
        const val LINE_INVALID = 0  //无效线路
    }

    /**
     * Taken from the activity's ViewModelProvider, so this fragment shares one model instance with
     * its host activity.
     */
    private val viewModel: PoiStationModel by lazy { ViewModelProvider(activity!!).get(PoiStationModel::class.java) }
    private val adapter: PoiStationLineListAdapter by lazy { PoiStationLineListAdapter(activity!!, ::onItemClick) }
    /**
     * Set only by the station flow. The add button checks isInitialized before reading it.
     */
    private lateinit var stationData: BusLineInfo
    /**
     * Each argument is read on first access; the order id must also parse as a Long where it is
     * used.
     */
    private val orderId: String by lazy { arguments?.getString(LINE_ORDER_ID)!! }
    private val taskId: String by lazy { arguments?.getString(LINE_TASK_ID)!! }
    private val type: Int by lazy { arguments?.getInt(LINE_TYPE)!! }
    private val poiDetailItem: PoiDetailItem by lazy { arguments?.getSerializable("DETAIL_ITEM") as PoiDetailItem }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    private fun initView() {
        noDataView.setEmptyTip("暂没有数据")
        noDataView.isClickable = false
        noDataView.setOnClickListener(null) //移除点击
        noDataView.setContentBackground(resources.getDrawable(R.drawable.cm_bt_bg_white))
        dataView.addItemDecoration(SimpleDividerItemDecoration(activity!!, 1))
        dataView.adapter = adapter
        addLineBtn.setOnClickListener {
            // Opens the add screen only once a station with a non-empty platformId has arrived;
            // otherwise it shows a toast. An empty line id is passed because no line is chosen
            // yet.
            if (isAdded && ::stationData.isInitialized && stationData.data.platformId.isNotEmpty()) {
                PoiBusLineAddCollectActivity.collect(activity!!, orderId.toLong(), stationData.data.platformId, stationData.data.platformName, "", poiDetailItem)
            } else {
                ToastUtil.toastStr("没有下发线路信息")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from a collect screen reloads the lines for the same
        // order and task.
        lifecycleScope.launchWhenStarted {
            viewModel.refreshData(orderId, taskId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only type 1 shows the add button; any other type hides it.
        if (type == 1) addLineBtn.isVisible = true else addLineBtn.isGone = true
        LogUtils.d(TAG, "the value of addLineBtn is: ${addLineBtn.visibility}")
    }

    private fun initListener() {
        // Shows the loading state until the first line list arrives.
        noDataView.showView(NodataView.TYPE.LOADING)
        lifecycleScope.launchWhenResumed {
            // collectLatest drops the processing of a list when a newer one arrives.
            viewModel.asLineDataChangeFlow.collectLatest {
                LogUtils.d(TAG, JsonUtil.objectToJson(it))
                if (it.isNotEmpty()) {
                    val temp = ArrayList<BusLineInfoDTO>()
                    it.forEach {
                        // Type 1 keeps lines with isTask == 1 and any other type keeps isTask ==
                        // 0. For example, isTask values [1, 0, 0] give one row for type 1 and two
                        // rows otherwise.
                        if (when(type) {
                            1 -> LINE_VALID == it.isTask
                            else -> LINE_INVALID == it.isTask
                            }
                        ) {
                            temp.add(it)
                        }
                    }
                    if (temp.isNotEmpty()) {
                        adapter.updateData(temp)
                        noDataView.showView(NodataView.TYPE.GONE)
                    } else {
                        noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                    }
                } else {
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                }
                (activity as StationCollectActivity).refreshLineView(if (type == 1) 0 else 1)
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.asStationDataChangeFlow.collectLatest {
                // A null station shows the empty view and leaves stationData as it was.
                it?.let {
                    stationData = it
                } ?: run {
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                }
            }
        }
    }

    private fun onItemClick(item: BusLineInfoDTO) {
        if (!isAdded) return
        LogUtils.d(TAG, "the item ${JsonUtil.objectToJson(item)} clicked")
        // Lines still in the NEW collect state open the add screen; any other state opens the
        // regular collect screen with the same arguments.
        if (item.collectState == CollectState.NEW.value) {
            PoiBusLineAddCollectActivity.collect(activity!!, item.orderId.toLong(), item.platformId, item.platformName, item.lineId, poiDetailItem)
        } else {
            PoiBusLineCollectActivity.collect(activity!!, item.orderId.toLong(), item.platformId, item.platformName, item.lineId, poiDetailItem)
        }
    }
}
