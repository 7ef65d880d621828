/*
 * Runs one order's station collection screen: when the view is created it loads the order's
 * collect record, entrance/exit list and subway line list from an activity-scoped view model,
 * marks the record as in progress, and wires each section (basic info, entrances, platforms, hall,
 * transfer channel) to a navigation target. Flows from the view model keep the entrance/exit list,
 * the line list and the three status labels up to date. onResume recomputes the finish button and
 * the finished/total counters. Pressing finish calls a network service and closes the activity
 * only when the result is 0. Both system back and the title back button go through one confirm
 * dialog.
 */
package com.tencent.easyearn.indoorlocation.ui.subway

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity
import com.tencent.easyearn.indoorlocation.ui.subway.adapter.EntranceExitListAdapter
import com.tencent.easyearn.indoorlocation.ui.subway.adapter.SubwayLineListAdapter
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel
import com.tencent.easyearn.indoorlocation.ui.widget.IndoorLocationEditTextDialog
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.score.scorehome.SimpleDividerItemDecoration
import com.tencent.easyearn.util.DensityUtil
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * 地铁采集主界面
 */
class SubwayCollectFragment : Fragment(R.layout.il_location_fragment_subway) {

    private val navController by lazy {
        findNavController()
    }

    /**
     * Assigned in onViewCreated; checkBtnState and the finish handler read it, so neither may run
     * before the view is created.
     */
    private lateinit var collectEntity: CollectEntity

    /**
     * Starts as the list queried in onViewCreated and is replaced by each asEntranceExitChangeFlow
     * emission, but only when the starting list was non-empty, because initEntranceExitLayout
     * returns before it starts that collector.
     */
    private lateinit var entranceExitEntityList: List<EntranceExitEntity>

    /**
     * Replaced by asSubwayLineChangeFlow emissions; checkBtnState and updateCollectNum read it to
     * decide completion and the platform counter.
     */
    private lateinit var subwayLineEntityList: List<SubwayLineEntity>

    /**
     * Holds the latest text reported by the add-entrance dialog's content listener and is cleared
     * to empty only after a successful add.
     */
    var newEntranceExitName = ""

    /**
     * Read from the arguments under KEY_ITEM; when no item was passed, a default-constructed item
     * is used, so every query runs with that item's default orderId.
     */
    private val detailItem: IndoorLocationDetailItem by lazy {
        arguments?.getParcelable(KEY_ITEM) ?: IndoorLocationDetailItem()
    }

    /**
     * Created once and reused by every onBackProcess call, which resets its button listeners each
     * time.
     */
    private val mCommonDialog: CommonDialog by lazy {
        CommonDialog(activity, "确定要退出当前采集流程吗？")
    }

    private val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(context, R.style.transparentDialog)
    }

    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance
     * and its flows.
     */
    private val viewModel: SubwayCollectViewModel by activityViewModels()

    /**
     * Tapping an entrance opens the station-inside screen with the entrance name and type 1; the
     * line, hall and transfer entries pass 3, 2 and 4.
     */
    private val entranceExitAdapter: EntranceExitListAdapter by lazy {
        EntranceExitListAdapter(false, object : EntranceExitListAdapter.RecyclerItemClickListener {
            override fun onRecyclerViewItemClick(view: View, item: EntranceExitEntity) {
                navController.navigate(
                    R.id.subway_station_inside_id,
                    StationInsideFragment.createArgsBundle(
                        item.name,
                        1
                    )
                )
            }
        })
    }

    private val subwayLineAdapter: SubwayLineListAdapter by lazy {
        SubwayLineListAdapter(false, object : SubwayLineListAdapter.RecyclerItemClickListener {
            override fun onRecyclerViewItemClick(view: View, item: SubwayLineEntity) {
                navController.navigate(
                    R.id.subway_station_inside_id,
                    StationInsideFragment.createArgsBundle(
                        item.lineName,
                        3
                    )
                )
            }
        })
    }

    /**
     * Enabled from construction; registered in onAttach with this fragment as lifecycle owner, so
     * it handles back only while the fragment is started and is dropped when the fragment is
     * destroyed.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three lists come from the same orderId, so they describe one order.
        collectEntity = viewModel.queryCollectEntity(detailItem.orderId)
        entranceExitEntityList = viewModel.queryEntranceExitEntityList(detailItem.orderId)
        subwayLineEntityList = viewModel.querySubwayLineEntityList(detailItem.orderId)
        // A finished record (state 2) keeps its state when reopened; any other state is set to 1
        // and saved before the UI is built, e.g. a fresh record at 0 becomes 1.
        if (collectEntity.collectState != 2) {
            collectEntity.collectState = 1
            viewModel.saveCollectEntity(collectEntity)
        }
        // initTitle later reads its title from viewModel.detailItem, not the local detailItem.
        viewModel.init(detailItem)

        // launchWhenStarted suspends the block while the fragment is below STARTED, so the refresh
        // runs when the fragment is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.refreshCollectData(detailItem.orderId)
        }

        lifecycleScope.launchWhenStarted {
            // collectLatest cancels handling of an older emission when a newer one arrives, so the
            // labels show the latest basic, hall and transfer states.
            viewModel.asCollectChangeFlow.collectLatest {
                processCollectState(
                    it.basicCollectState,
                    it.hallCollectState,
                    it.transferCollectState
                )
            }
        }

        // Each init step reads the fields loaded above, so these calls must stay after the
        // queries.
        initTitle()
        initLineLayout()
        initBasicLayout()
        initEntranceExitLayout()
        initStationLayout()
        initHallLayout()
        initTransferChannelLayout()
        initFinishLayout()
    }

    /**
     * Runs again on return from a sub-screen, so the button and counters reflect any lists changed
     * there.
     */
    override fun onResume() {
        super.onResume()
        checkBtnState()
        updateCollectNum()
    }

    private fun initTitle() {
        requireView().findViewById<TitleBar>(R.id.subwayTitleBar).setTitle(viewModel.detailItem.name)
        requireView().findViewById<TitleBar>(R.id.subwayTitleBar).setBackClickListener {
            onBackProcess()
        }
        requireView().findViewById<TitleBar>(R.id.subwayTitleBar)
            .showAction1(R.drawable.il_location_icon_help) {
                IndoorLocationConstant.launchHelpPage(context!!)
            }
        requireView().findViewById<TitleBar>(R.id.subwayTitleBar)
            .showAction2(R.drawable.il_location_icon_error) {
                navController.navigate(
                    R.id.subway_station_error_id,
                    StationErrorFragment.createArgsBundle(detailItem)
                )
            }
    }

    /**
     * Adds one bold tag per line to entire_task_layout, with 5 dp left margins between tags; it
     * runs once, so later line emissions do not change these tags.
     */
    private fun initLineLayout() {
        subwayLineEntityList.forEach { lineEntity ->
            val tv = TextView(context)
            tv.text = lineEntity.lineName
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setTypeface(null, Typeface.BOLD)
            tv.height = DensityUtil.dip2px(20F)
            tv.setPadding(
                DensityUtil.dip2px(6F),
                DensityUtil.dip2px(2F),
                DensityUtil.dip2px(6F),
                DensityUtil.dip2px(2F)
            )
            tv.setBackgroundResource(R.drawable.il_indoor_location_tag_bg)
            tv.textSize = 12F
            tv.setTextColor(0xFFFF8400.toInt())
            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.leftMargin =
                DensityUtil.dip2px(5F)
            requireView().findViewById<LinearLayout>(R.id.entire_task_layout).addView(tv, lp)
        }
    }

    private fun initBasicLayout() {
        requireView().findViewById<RelativeLayout>(R.id.basic_layout).setOnClickListener {
            navController.navigate(R.id.subway_station_basic_id)
        }
    }

    private fun initEntranceExitLayout() {
        // With no entrances at start, the title and list are hidden and the method returns before
        // setting the adapter, starting the collector or wiring the add button.
        if (entranceExitEntityList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.entrance_title_layout).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview).visibility =
                View.GONE
            return
        } else {
            requireView().findViewById<LinearLayout>(R.id.entrance_title_layout).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview).visibility =
                View.VISIBLE
        }

        requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview)
            .adapter = entranceExitAdapter

        // The refresh is requested before the collector starts; each emission then updates the
        // field, the adapter and the counters together.
        viewModel.refreshEntranceExitData(detailItem.orderId)
        lifecycleScope.launchWhenResumed {
            viewModel.asEntranceExitChangeFlow.collectLatest {
                entranceExitEntityList = it
                entranceExitAdapter.updateData(it)
                updateCollectNum()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.entrance_exit_listview).addItemDecoration(
            SimpleDividerItemDecoration(
                context!!,
                LinearLayoutManager.VERTICAL
            )
        )

        // Each tap inflates a new content view and dialog; the typed name reaches
        // newEntranceExitName through the content listener.
        requireView().findViewById<TextView>(R.id.add_entrance_exit_tv).setOnClickListener {
            val contentView = layoutInflater.inflate(R.layout.il_location_dialog_content, null)
            val dialog = IndoorLocationEditTextDialog(requireContext(), "", contentView)
            dialog.setBtnString("取消", "新增")
            dialog.setContentListener(object : IndoorLocationEditTextDialog.ContentListener {
                override fun onContentChanged(content: String) {
                    newEntranceExitName = content
                }
            })
            dialog.setBtnClickListener({
                dialog.dismiss()
            }, {
                // Checks in order: duplicate name, then empty, then length; a name is accepted
                // only at 1 to 9 characters, e.g. a 9-character name passes and a 10-character
                // name is rejected.
                val isSame =
                    viewModel.isSameEntranceExitName(newEntranceExitName, detailItem.orderId)
                var isValid = true
                if (isSame) {
                    ToastUtil.toastStr("出入口名称重复，请直接采集已有出入口")
                    isValid = false
                } else if (newEntranceExitName.isEmpty()) {
                    ToastUtil.toastStr("新增出入口名称不能为空")
                    isValid = false
                } else if (newEntranceExitName.length >= 10) {
                    ToastUtil.toastStr("出入口名称不能超过10个字符")
                    isValid = false
                }
                if (isValid) {
                    // After the add, checkBtnState runs on the current field, which changes only
                    // when the entrance flow emits.
                    viewModel.addEntranceExitEntity(
                        newEntranceExitName,
                        detailItem.orderId,
                        detailItem.buildId,
                        true
                    )
                    ToastUtil.toastStr("新增成功")
                    newEntranceExitName = ""
                    checkBtnState()
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
    }

    private fun initStationLayout() {
        // The collector only replaces the field; the adapter below is filled once from a fresh
        // query.
        lifecycleScope.launchWhenResumed {
            viewModel.asSubwayLineChangeFlow.collectLatest {
                subwayLineEntityList = it
            }
        }
        requireView().findViewById<RecyclerView>(R.id.station_platform_listview)
            .adapter = subwayLineAdapter
        subwayLineAdapter.updateData(viewModel.querySubwayLineEntityList(detailItem.orderId))
        requireView().findViewById<RecyclerView>(R.id.station_platform_listview)
            .addItemDecoration(
                SimpleDividerItemDecoration(
                    context!!,
                    LinearLayoutManager.VERTICAL
                )
            )
    }

    private fun initHallLayout() {
        requireView().findViewById<RelativeLayout>(R.id.hall_layout).setOnClickListener {
            navController.navigate(
                R.id.subway_station_inside_id,
                StationInsideFragment.createArgsBundle("站厅层", 2)
            )
        }
    }

    private fun initTransferChannelLayout() {
        // The transfer row is shown only for transfer stations; its click listener is set either
        // way.
        requireView().findViewById<RelativeLayout>(R.id.transfer_layout).visibility =
            if (collectEntity.isTransfer) {
                View.VISIBLE
            } else {
                View.GONE
            }

        requireView().findViewById<RelativeLayout>(R.id.transfer_layout).setOnClickListener {
            navController.navigate(
                R.id.subway_station_inside_id,
                StationInsideFragment.createArgsBundle(
                    "换乘通道",
                    4
                )
            )
        }
    }

    private fun initFinishLayout() {
        requireView().findViewById<Button>(R.id.station_finish_button).setOnClickListener {
            // The loading dialog is dismissed on every emission before the result is handled.
            loadingDialog.show()
            lifecycleScope.launchWhenStarted {
                // flowOn moves the request upstream to the IO dispatcher while collection stays on
                // the fragment's coroutine.
                WalkTaskNetWorkService.finishCollectTask(
                    detailItem.pid,
                    detailItem.sourceId,
                    detailItem.orderId
                ).flowOn(Dispatchers.IO).collectLatest {
                    loadingDialog.dismiss()
                    when (it) {
                        // On 0 the record is saved, including a state of 2 set in memory by
                        // checkBtnState, and the activity closes; 90010 shows the cannot-finish
                        // dialog; any other code shows the network failure toast.
                        0 -> {
                            viewModel.saveCollectEntity(collectEntity)
                            activity?.finish()
                        }
                        90010 -> ModuleConstant.showCannotFinishRecordDialog(
                            context
                        )
                        else -> ToastUtil.toastStr(getString(R.string.network_fail))
                    }
                }
            }
        }
    }

    /**
     * Completion fails if any entrance or line has collectState -1, or if basic or hall is -1, or,
     * on transfer stations only, if transfer is -1. Example: entrances [0, -1] → not finished.
     * return@forEach only ends the current lambda call, so the loop continues but the result does
     * not change. The state 2 is stored in memory only; the button uses isCollectComplete instead
     * of isAllFinish.
     */
    private fun checkBtnState() {
        var isAllFinish = true
        entranceExitEntityList.forEach {
            if (it.collectState == -1) {
                isAllFinish = false
                return@forEach
            }
        }
        subwayLineEntityList.forEach {
            if (it.collectState == -1) {
                isAllFinish = false
                return@forEach
            }
        }

        if (collectEntity.basicCollectState == -1) {
            isAllFinish = false
        } else if (collectEntity.hallCollectState == -1) {
            isAllFinish = false
        } else if (collectEntity.isTransfer && collectEntity.transferCollectState == -1) {
            isAllFinish = false
        }

        if (isAllFinish) {
            collectEntity.collectState = 2
        }

        requireView().findViewById<Button>(R.id.station_finish_button).isEnabled =
            collectEntity.isCollectComplete()
    }

    /**
     * Any state other than -1 counts as finished, e.g. entrance states [-1, 0, 1] show 出入口(2/3);
     * an empty list shows 0/0.
     */
    private fun updateCollectNum() {
        var totalCount = entranceExitEntityList.size
        var finishCount = 0
        entranceExitEntityList.forEach {
            if (it.collectState != -1) {
                ++finishCount
            }
        }
        requireView().findViewById<TextView>(R.id.entrance_exit_tv).text =
            "出入口($finishCount/$totalCount)"

        totalCount = subwayLineEntityList.size
        finishCount = 0
        subwayLineEntityList.forEach {
            if (it.collectState != -1) {
                ++finishCount
            }
        }
        requireView().findViewById<TextView>(R.id.platform_tv).text =
            "站台($finishCount/$totalCount)"
    }

    /**
     * Cancel only dismisses; confirm dismisses and finishes the whole activity, not just this
     * fragment.
     */
    private fun onBackProcess() {
        mCommonDialog.setBtnClickListener(
            {
                mCommonDialog.dismiss()
            },
            {
                mCommonDialog.dismiss()
                activity?.finish()
            }
        )
        mCommonDialog.show()
    }

    /**
     * Each of the three states maps the same way: 1 shows 无法拍摄, 0 shows 已采集, and any other value
     * hides its label.
     */
    private fun processCollectState(
        basicCollectState: Int,
        hallCollectState: Int,
        transferCollectState: Int
    ) {
        when (basicCollectState) {
            1 -> {
                requireView().findViewById<TextView>(R.id.basic_collect_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.basic_collect_state).text = "无法拍摄"
            }
            0 -> {
                requireView().findViewById<TextView>(R.id.basic_collect_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.basic_collect_state).text = "已采集"
            }
            else -> {
                requireView().findViewById<TextView>(R.id.basic_collect_state).visibility = View.GONE
            }
        }

        when (hallCollectState) {
            1 -> {
                requireView().findViewById<TextView>(R.id.hall_collect_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.hall_collect_state).text = "无法拍摄"
            }
            0 -> {
                requireView().findViewById<TextView>(R.id.hall_collect_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.hall_collect_state).text = "已采集"
            }
            else -> {
                requireView().findViewById<TextView>(R.id.hall_collect_state).visibility = View.GONE
            }
        }

        when (transferCollectState) {
            1 -> {
                requireView().findViewById<TextView>(R.id.transfer_collect_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.transfer_collect_state).text = "无法拍摄"
            }
            0 -> {
                requireView().findViewById<TextView>(R.id.transfer_collect_state).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.transfer_collect_state).text = "已采集"
            }
            else -> {
                requireView().findViewById<TextView>(R.id.transfer_collect_state).visibility =
                    View.GONE
            }
        }
    }

    companion object {
        private const val KEY_ITEM = "key_item"

        @JvmStatic
        fun createArgsBundle(item: IndoorLocationDetailItem) = bundleOf(
            KEY_ITEM to item
        )
    }
}
