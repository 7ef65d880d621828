/*
 * Runs a real-time bus check-in screen for one station. It reads a bus detail from the host
 * activity's intent, gives it to an activity-scoped view model, and lists the lines that the view
 * model returns for state 1. A timer ticks every 30 seconds from attach time. Each tick, the
 * refresh button and a confirmed check-in launch coroutine blocks built by helpers that receive
 * this fragment. preProcessCheckIn picks a confirmation dialog, then requestCheckIn stamps
 * lastReportTime before sending. report turns query results into either a self or a contrast ETA
 * request and, on success, persists the station item's first report time.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.model.rt.AccurateAtaTimeContrastData
import com.tencent.easyearn.bus.model.rt.AccurateAtaTimeData
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataContrastReq
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataReq
import com.tencent.easyearn.bus.network.RtBusTaskNetwork
import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository
import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.ui.BusRTCollectActivity
import com.tencent.easyearn.bus.ui.BusRecordActivity
import com.tencent.easyearn.bus.ui.adapter.RTCheckInItemAdapter
import com.tencent.easyearn.bus.ui.rt.BusRTCheckInViewModel
import com.tencent.easyearn.bus.ui.widget.BusCommonDialog
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.SimpleDividerItemDecoration
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BusRTCheckInFragment : Fragment(R.layout.bus_activity_rt_checkin) {
    companion object {
        const val TAG = "BusRTCheckInFragment"
    }

    /**
     * Falls back to an empty BusDetailItem when there is no activity or no "DETAIL_ITEM" extra, so
     * viewModel.init always receives a non-null item.
     */
    private val busDetailItem: BusDetailItem by lazy {
        activity?.intent?.getParcelableExtra<BusDetailItem>("DETAIL_ITEM") ?: BusDetailItem()
    }

    /**
     * Obtained from the activity's ViewModelProvider, so the fragment shares the activity's
     * instance. Reading it before the fragment is attached throws from requireActivity.
     */
    internal val viewModel: BusRTCheckInViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BusRTCheckInViewModel::class.java)
    }

    private val mCommonDialog: CommonDialog by lazy {
        CommonDialog(activity, activity?.getString(R.string.bus_collect_exit_notice))
    }
    /**
     * Shown by the finish button; its confirming listener leads to finishEvaluation.
     */
    private val rtFinishConfirmDialog: CommonDialog by lazy {
        CommonDialog(context, getString(R.string.rt_bus_finish_collect))
    }
    internal val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(context, R.style.transparentDialog)
    }
    /**
     * Kept apart from loadingDialog so the list's loading and refresh state can be shown and
     * dismissed on its own; updateList dismisses it once a non-null list arrives.
     */
    internal val refreshDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(context, R.style.transparentDialog)
    }

    /** 实时巴士查询数据列表 **/
    internal val selfRtResultList: CopyOnWriteArrayList<RealTimeBusRsp> by lazy {
        // A copy-on-write list lets a reader iterate a snapshot while another thread adds or
        // replaces entries.
        CopyOnWriteArrayList()
    }

    /**
     * The listener holds this fragment so that item clicks can call back into it.
     */
    val adapter: RTCheckInItemAdapter by lazy {
        RTCheckInItemAdapter(BusRTCheckInFragmentItemClickListener(this))
    }

    private val timer: Timer by lazy {
        Timer()
    }

    /**
     * Enabled from the start; because onAttach registers it with this fragment as lifecycle owner,
     * the dispatcher drops it when the fragment is destroyed.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)

        // Scheduled before any view exists; each tick launches with launchWhenResumed, so its
        // block waits until the fragment is resumed.
        requestOnTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further timer ticks; coroutines already on lifecycleScope are cancelled by the
        // lifecycle itself.
        timer.cancel()
    }

    private fun initView() {
        // Must run before init and initTitle, which read the view model's rtStationItem.
        viewModel.init(busDetailItem)

        // 初始化按钮
        init()

        // 初始化titleBar
        initTitle()

        // 初始化列表
        initListView()

        // 初始化刷新按钮
        requireView().findViewById<Button>(R.id.refreshBtn).setOnClickListener {
            refreshDialog.setTip("刷新中...")
            refreshDialog.show()
            // The dialog is shown at once, while the block waits for the resumed state; updateList
            // dismisses the dialog when the next non-null list is emitted.
            lifecycleScope.launchWhenResumed(refreshTask(this@BusRTCheckInFragment))
        }
    }

    private fun init() {
        checkBtnState()

        // 结束调查
        requireView().findViewById<Button>(R.id.finishEvaluationBtn).setOnClickListener {
            rtFinishConfirmDialog.apply {
                // Closes any copy still showing from an earlier tap before the listeners are
                // replaced and it is shown again.
                dismiss()
                setBtnClickListener({
                    dismiss()
                }, {
                    dismiss()
                    // The second listener is the confirming one; the first only closes the dialog.
                    finishEvaluation()
                })
                show()
            }
        }
    }

    private fun initListView() {
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.checkInRecyclerListView).addItemDecoration(
                SimpleDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
        }
        requireView().findViewById<RecyclerView>(R.id.checkInRecyclerListView).adapter = adapter

        updateList()
    }

    internal fun updateList() {
        lifecycleScope.launchWhenResumed {
            // collectLatest drops work on an older emission when a newer one arrives. A null
            // emission shows the loading dialog, which stays up until a later non-null list
            // dismisses it.
            viewModel.queryLineDataByState(1).flowOn(Dispatchers.Default)
                .flowOn(Dispatchers.Main).collectLatest {
                if (it != null) {
                    adapter.setList(it)

                    // 如果初次进入时显示refresh想表达瞬间返回数据，初次进入其实是网络请求，故整个成功返回后才消失
                    refreshDialog.dismiss()
                } else {
                    // 若数据为空则显示加载弹窗，刷新结束时消除
                    refreshDialog.apply {
                        setTip("加载中...")
                        show()
                    }
                }
            }
        }
    }

    private fun initTitle() {
        // The station name comes from the rtStationItem that viewModel.init set up.
        requireView().findViewById<TitleBar>(R.id.title_bar).setTitle(viewModel.rtStationItem.stationName)
        requireView().findViewById<TitleBar>(R.id.title_bar).setBackClickListener {
            onBackProcess()
        }
        // The record icon opens BusRecordActivity for the same detail item.
        requireView().findViewById<TitleBar>(R.id.title_bar).showAction1(R.drawable.bus_ic_check_in_record) {
            BusRecordActivity.launch(requireContext(), busDetailItem)
        }
    }

    private fun onBackProcess() {
        requireActivity().finish()
    }

    /**
     * 校验结束任务
     */
    private fun finishEvaluation() {
        loadingDialog.show()
        // The request runs on the io scheduler and its result is handled on the main thread. Code
        // 0 marks the station collectState 3, persists it and finishes both this activity and the
        // collect activity through its static reference. 90010 shows the cannot-finish dialog, and
        // any other code shows nothing.
        viewModel.finishEvaluation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Int>() {
                override fun onNext(errorCode: Int?) {
                    when (errorCode) {
                        0 -> {
                            viewModel.rtStationItem.collectState = 3
                            RTStationItemRepository.update(viewModel.rtStationItem)
                            activity?.finish()
                            BusRTCollectActivity.mActivity.finish()
                        }
                        90010 -> ModuleConstant.showCannotFinishRecordDialog(context)
                    }
                }

                override fun onCompleted() {
                    // The loading dialog closes on either completion or error.
                    loadingDialog.dismiss()
                }

                override fun onError(e: Throwable?) {
                    loadingDialog.dismiss()
                    ToastUtil.toastStr(getString(R.string.network_fail))
                }
            })
    }

    /**
     * 实时巴士亲手打卡预处理
     */
    fun preProcessCheckIn(rtBusLineItem: RTBusLineItem, eta: Long) {
        // Branches are tried in order and only the first match runs. For example, a line with
        // collectBusCount 5 and an eta ten minutes away shows only the continue tip. A failed
        // distance check ends with no route to requestCheckIn.
        when {
            !viewModel.checkDistance(false) -> {
                val invalidCheckInDialog = CommonDialog(activity, "打卡无效", "距离站点过远，请确认当前位置")
                invalidCheckInDialog.show()
                invalidCheckInDialog.setBtnClickListener({ invalidCheckInDialog.dismiss() }, {
                    invalidCheckInDialog.dismiss()
                })
            }
            // 当前线路巴士已达5班，展示弹窗
            rtBusLineItem.collectBusCount >= 5 -> {
                val title = getString(R.string.rt_bus_confirm_check_in)
                val tips = getString(R.string.rt_bus_continue_check_in)
                val showDialog = processCheckInDialog(title, tips, rtBusLineItem)
                showDialog.setBtnClickListener({ showDialog.dismiss() }, {
                    showDialog.dismiss()
                    requestCheckIn(rtBusLineItem)
                })
            }
            // 当前时间距离与到站时间相差5min以上，展示弹窗
            eta != 0L && abs(System.currentTimeMillis() - eta) > 300000L -> {
                val title = getString(R.string.rt_bus_confirm_check_in)
                val tips = getString(R.string.rt_bus_gap_check_in)
                val showDialog = processCheckInDialog(title, tips, rtBusLineItem)
                showDialog.setBtnClickListener({ showDialog.dismiss() }, {
                    showDialog.dismiss()
                    requestCheckIn(rtBusLineItem)
                })
            }
            // 正常打卡请求
            else -> {
                val title = getString(R.string.rt_bus_confirm_check_in)
                // A normal check-in passes an empty tip.
                val showDialog = processCheckInDialog(title, "", rtBusLineItem)
                showDialog.setBtnClickListener({ showDialog.dismiss() }, {
                    showDialog.dismiss()
                    requestCheckIn(rtBusLineItem)
                })
            }
        }
    }

    /**
     * 每30秒定时请求
     */
    private fun requestOnTime() {
        // A delay of 0 runs the first tick immediately; after that, ticks come every 30000 ms on
        // the timer's own thread, and each one only hands a block to lifecycleScope.
        timer.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope.launchWhenResumed(onTimeRequest(this@BusRTCheckInFragment))
            }
        }, 0, 30000L)
    }

    /**
     * 请求打卡
     */
    private fun requestCheckIn(rtBusLineItem: RTBusLineItem) {
        loadingDialog.setTip("加载中...")
        loadingDialog.show()

        // 更新相关时间
        viewModel.rtStationItem.lastReportTime = System.currentTimeMillis()
        // Stamped and persisted before the request starts, so the check-in request builders read
        // this new lastReportTime.
        RTStationItemRepository.update(viewModel.rtStationItem)

        lifecycleScope.launch {
            // Launched without waiting for the resumed state, and the block runs on the IO
            // dispatcher; it is cancelled only when the lifecycle is destroyed.
            withContext(Dispatchers.IO, checkInRequest(this@BusRTCheckInFragment, rtBusLineItem))
        }
    }

    /**
     * 定时上报[list]里的巴士数据
     */
    fun periodicRequest(list: List<RTBusLineItem>, isRefresh: Boolean, isCheckIn: Boolean) {
        // Starts at once, even when the fragment is not resumed.
        lifecycleScope.launch(block = periodicRequestData(list, this@BusRTCheckInFragment, isRefresh, isCheckIn))
    }

    /**
     * 上报数据
     */
    suspend fun report(isSelf: Boolean, data: List<RealTimeBusRsp>, isCheckIn: Boolean) {
        // When isSelf is false, the contrast path is used. Each response is expanded into its
        // BusEva entries, and these are flattened into one request tagged with the current
        // milliseconds as a string and the user's open id. Both paths yield a response whose
        // errorCode decides what follows.
        val rsp = if(!isSelf) {
            CopyOnWriteArrayList<RTBusEtaDataContrastReq.BusEva>().apply {
                data.forEach {
                    addAll(viewModel.transferToEtaContrastReq(it, isCheckIn).rtBusEvaList)
                }
            }.let { RTBusEtaDataContrastReq(System.currentTimeMillis().toString(), AccountInfo.getUserOpenId(), it) }.also {
                LogUtils.d("rtdebug", "hori report req" + JsonUtil.objectToJson(it))
            }.let {
                RtBusTaskNetwork.addRtBusEtaDataContrast(
                    it
                )
            }
        } else {
            CopyOnWriteArrayList<RTBusEtaDataReq.BusEva>().apply {
                data.forEach {
                    addAll(viewModel.transferToEtaReq(it, isCheckIn).rtBusEvaList)
                }
            }.let { RTBusEtaDataReq(System.currentTimeMillis().toString(), AccountInfo.getUserOpenId(), it) }.also {
                LogUtils.d("rtdebug", "self report req" + JsonUtil.objectToJson(it))
            }.let {
                RtBusTaskNetwork.addRtBusEtaData(
                    it
                )
            }
        }.also { LogUtils.d("rtdebug", "report rsp: $isSelf" + JsonUtil.objectToJson(it)) }

        // On success, firstReportTime is set only if it is still 0 or this is a check-in, and the
        // item is persisted either way. Any other code is sent to FeedBack with isSelf and the
        // code.
        if (rsp.errorCode == 0) {
            // 首次上报或打卡时更新首次上报时间
            if (viewModel.rtStationItem.firstReportTime == 0L || isCheckIn) viewModel.rtStationItem.firstReportTime = System.currentTimeMillis()
            RTStationItemRepository.update(viewModel.rtStationItem)
        } else {
            rsp.errorCode.let {
                FeedBack.report("isSelf:$isSelf:report:$it", MsgType.NETWORK, Module.BUS, "")
                LogUtils.d(TAG, "isSelf:$isSelf:report:$it")
            }
        }
    }

    fun buildSelfInvalidData(lineId: String) = RealTimeBusRsp.build(-1, "", viewModel.rtStationItem.stationId, lineId, 1)

    /**
     * 构建横向对比数据
     */
    fun buildHorizontalData(rsp: RealTimeBusRsp) = RealTimeBusRsp.buildHorizontal(rsp)

    /**
     * 构建自身打卡请求
     */
    fun buildSelfCheckInReq(rtBusLineItem: RTBusLineItem) = AccurateAtaTimeData("", 2,
        viewModel.rtStationItem.lastReportTime / 1000, viewModel.rtStationItem.firstReportTime / 1000,
        System.currentTimeMillis().toString(), AccountInfo.getWechatName(), viewModel.rtStationItem.stationId)

    /**
     * 构建横向打卡请求
     */
    fun buildHorizontalCheckInReq(rtBusLineItem: RTBusLineItem) = AccurateAtaTimeContrastData(viewModel.rtStationItem.lastReportTime
        , rtBusLineItem.lineId, rtBusLineItem.stationId, viewModel.rtStationItem.firstReportTime,
        System.currentTimeMillis().toString(), AccountInfo.getWechatName())

    /**
     * 打卡确认弹窗
     */
    private fun processCheckInDialog(title: String, tips: String, rtBusLineItem: RTBusLineItem): CommonDialog {
        // Inflated with no parent; the caller attaches its button listeners after the dialog is
        // already showing.
        val contentView = layoutInflater.inflate(R.layout.bus_dialog_content, null)
        val validCheckInDialog = BusCommonDialog(requireContext(), title, contentView, tips, rtBusLineItem)
        validCheckInDialog.dismiss()
        validCheckInDialog.show()
        return validCheckInDialog
    }

    fun checkBtnState() {
        lifecycleScope.launchWhenResumed {
            // Subscribes to the same state-1 query as updateList and passes each emission to the
            // collector that checkBtnStateData builds for this fragment.
            viewModel.queryLineDataByState(1).flowOn(Dispatchers.Default)
                .flowOn(Dispatchers.Main).collectLatest(checkBtnStateData(this@BusRTCheckInFragment))
        }
    }
}
