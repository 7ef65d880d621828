/*
 * A card view that shows one guide point collection task and drives a single action button whose
 * meaning follows the task's lock and accept flags. refreshInfo fills the texts, then calls
 * refreshButton and updateAwardView, which decide the button label and the reward tip from the
 * same item. A button tap either accepts the task over the network or, once accepted, starts or
 * views it through GPTaskManager, depending on the local collection data. The accept request uses
 * mPid and mSourceId, which only initTask sets, so initTask must run before the button is tapped.
 * Successful acceptance updates the shared item in place, redraws the card and notifies the
 * listener.
 */
package com.tencent.easyearn.guidepoint.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.check.CheckObject
import com.tencent.easyearn.common.logic.dao.ConfigDao
import com.tencent.easyearn.common.param.WalkFilterParams
import com.tencent.easyearn.common.ui.AwardTipView
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.ConfirmDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.level.LevelTipDialog
import com.tencent.easyearn.common.ui.level.LevelTipView
import com.tencent.easyearn.common.ui.level.UserLevelTracker
import com.tencent.easyearn.common.ui.showDualChoiceDialog
import com.tencent.easyearn.common.util.CheatCheckUtil
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.guidepoint.GPTaskManager
import com.tencent.easyearn.guidepoint.R
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.service.navi.NaviDialog
import com.tencent.easyearn.util.DensityUtil
import com.tencent.easyearn.util.LocationCheckUtil
import com.tencent.easyearn.util.PermissionUtil
import com.tencent.routebase.utils.ClipboardUtil
import com.tencent.routebase.utils.RouteUtil
import com.tencent.routebase.walknetwork.TaskResult
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class GuidePointCardView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    /**
     * 采集任务的pid
     */
    private var mPid: Long = 0

    /**
     * 采集任务的sourceId
     */
    private var mSourceId: String = ""

    /**
     * 采集任务的orderId
     */
    private var mOrderId: Long = 0

    /**
     * 采集任务的详细信息
     */
    private lateinit var mDetailItem: GuidePointDetailItem

    /**
     * These view fields are all bound in initView, which init calls, so they are set by the time
     * refreshInfo or a click handler touches them.
     */
    private lateinit var mrlNavigation: RelativeLayout
    private lateinit var mIvShadow: ImageView
    private lateinit var mIvBack: ImageView
    private lateinit var mBtnAccept: RelativeLayout
    private lateinit var mTvName: TextView  // 地址名称
    private lateinit var mTvExclusive: TextView //独家
    private lateinit var mTvPrice: TextView  // 产品单价以及奖励单价
    private lateinit var mTvCycle: TextView  // 产品周期
    private lateinit var mTvType: TextView  // 产品类型
    private lateinit var mTvSubType: TextView // 产品子类型
    private lateinit var mTvDistance: TextView // 距离我们的行走距离
    private lateinit var mTvOrder: TextView
    private lateinit var mLevelTipView: LevelTipView
    private lateinit var mTvCollectState: TextView
    private lateinit var mTvAddress: TextView

    /**
     * This dialog is created once, on first use, and reused for every accept request. acceptTask
     * shows it, and it is dismissed when a result is collected.
     */
    private val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(
            context,
            R.style.transparentDialog
        )
    }

    /**
     * Built on each use, so the coordinates are read from the current mDetailItem. After
     * refreshInfo loads a different item the dialog targets that item.
     */
    private val naviDialog: NaviDialog get() {
        // Reading mDetailItem before initTask or refreshInfo has assigned it throws
        // UninitializedPropertyAccessException, since the property is lateinit.
        val lat = mDetailItem.vectorPos.latitude
        val lng = mDetailItem.vectorPos.longitude
        return NaviDialog(context, lat, lng)
    }

    init {
        // Passing true for attachToRoot puts the layout's children under this RelativeLayout.
        // initView's findViewById calls rely on that, so inflation must come first.
        LayoutInflater.from(mContext).inflate(R.layout.gp_layout_card, this, true)
        initView()
    }

    /**
     * 初始化 包含pid和sourceId
     *
     * @param item
     */
    fun initTask(item: GuidePointDetailItem) {
        // refreshInfo replaces mDetailItem but never updates mPid or mSourceId, so the accept
        // request always uses the values from the latest initTask call.
        mDetailItem = item
        mPid = item.pid
        mSourceId = item.sourceId
        mOrderId = item.orderId
    }

    /**
     * 监听取消动画和领取成功的动画的回调
     */
    private var taskOperateListener: OnTaskOperateListener? = null
    /**
     * Only one listener is held. A new call replaces the previous one, and passing null stops all
     * callbacks.
     */
    fun setOnTaskOperateListener(mOnTaskOperateListener: OnTaskOperateListener?) {
        this.taskOperateListener = mOnTaskOperateListener
    }

    private fun initView() {
        mIvShadow = findViewById(R.id.iv_shadow)
        mIvBack = findViewById(R.id.ivBack)
        mBtnAccept = findViewById(R.id.btn_accept)
        mrlNavigation = findViewById(R.id.rlNavigation)
        mTvName = findViewById(R.id.tv_name)
        mTvExclusive = findViewById(R.id.tv_exclusive)
        mTvPrice = findViewById(R.id.tv_price)
        mTvCycle = findViewById(R.id.tv_cycle)
        mTvType = findViewById(R.id.tv_type)
        mTvSubType = findViewById(R.id.tv_subtype)
        mTvDistance = findViewById(R.id.tv_distance)
        mTvOrder = findViewById(R.id.tv_order)
        mLevelTipView = findViewById(R.id.level_tip)
        mTvCollectState = findViewById(R.id.tvCollectState)
        mTvAddress = findViewById(R.id.addressTv)
        mIvShadow.visibility = View.GONE
        mIvBack.setOnClickListener {
            taskOperateListener?.onCardBack()
        }
        mBtnAccept.setOnClickListener {
            // Taps within 1000 ms of the previous one are dropped, which keeps one press from
            // sending the accept request twice.
            if (Utils.isFastDoubleClick(1000)) {
                return@setOnClickListener
            }
            val cheatCheckUtil = CheatCheckUtil.instance(null)
            // The cheat check needs the hosting Activity. A positive result ignores the tap
            // without any message.
            if (cheatCheckUtil.isCheat(context as Activity)) {
                return@setOnClickListener
            }
            // lock 0 means the task is not yet taken, so the tap tries to accept it. With lock
            // set, only accept == 1 starts the task. Lock set with accept 0 (the gray button) does
            // nothing.
            if (mDetailItem.lock == 0) {
                // 需要先确认轨迹授权
                if (PermissionUtil.isShowTraceAlertDialog(mContext)) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // The dialog suspends this coroutine until the user chooses. acceptTask
                        // runs only when it returns true, after confirmTracePermission has been
                        // called.
                        if (mContext.showDualChoiceDialog(
                                "",
                                mContext.getString(R.string.common_trace_collect_tip),
                                "我再想想",
                                "同意授权"
                            )
                        ) {
                            PermissionUtil.confirmTracePermission(context)
                            acceptTask()
                        }
                    }
                } else {
                    acceptTask()
                }
            } else {
                if (mDetailItem.accept == 1) {
                    // 已领取，开始任务
                    CheckObject.checkSafeDialog(context) {
                        startTask()
                    }
                }
            }
        }


        mrlNavigation.setOnClickListener {
            if (Utils.isFastDoubleClick(1000)) {
                return@setOnClickListener
            }
            if (context != null) {
                // naviDialog is a getter, so each tap builds a new dialog from the current item's
                // coordinates.
                naviDialog.show()
            } else {
                ToastUtil.toastStr("出错！坐标为空！")
            }
        }

        mTvName.setOnLongClickListener {
            val title: String = mDetailItem.name
            // Long-pressing the name copies the task name, source id and order id. Returning true
            // consumes the event, so no click follows.
            ClipboardUtil.copyToClip(title, mDetailItem.sourceId, mDetailItem.orderId.toString())
            ToastUtil.toastStr("任务信息已复制")
            true
        }
    }

    /**
     * 在点击开始按钮时,如果已经采集完成就查看任务,否则就开始采集
     */
    private fun startTask() {
        // The repository lookup by orderId runs on IO, and GPTaskManager is called back on Main.
        // Only a complete local record leads to viewing. A missing or incomplete record starts the
        // task, with state >= 2 passed as the third argument.
        CoroutineScope(Dispatchers.Main).launch {
            val entity = withContext(Dispatchers.IO) {
                GuidePointRepository.getGPData(mDetailItem.orderId)
            }
            // 有数据
            if (entity != null) {
                if (entity.isCollectComplete()) {
                    // 采集完成了 看任务就行
                    GPTaskManager.viewCollectTask(context, mDetailItem)
                } else {
                    GPTaskManager.startTask(
                        context,
                        mDetailItem,
                        mDetailItem.state >= 2
                    )
                }
            } else {
                // 没采集数据
                GPTaskManager.startTask(
                    context,
                    mDetailItem,
                    mDetailItem.state >= 2
                )
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param info
     */
    @SuppressLint("SetTextI18n")
    fun refreshInfo(info: GuidePointDetailItem) {
        // The item passed in becomes the card's item by reference, so refreshButton and
        // setLockAndAccept later write their flags into the caller's object.
        mDetailItem = info
        mTvName.text = info.name

        // 独家的任务会有专门的"独家"标志
        mTvExclusive.visibility = if (info.exclusive) View.VISIBLE else View.GONE

        // 地址
        if (info.address.isNullOrEmpty()) {
            mTvAddress.text = context.getString(R.string.gp_no_exact_address)
        } else {
            mTvAddress.text = info.address
        }

        // 计算出任务名的最大宽度
        var maxWidth = DensityUtil.getWidth() - DensityUtil.dip2px(40f)
        if (mTvExclusive.visibility == View.VISIBLE) {
            maxWidth -= DensityUtil.dip2px(55f)
        }
        // This looks up the same ivBack view that mIvBack holds and checks whether it takes space
        // in the header.
        if (findViewById<View>(R.id.ivBack).visibility == VISIBLE) {
            maxWidth -= DensityUtil.dip2px(34f)
        }

        mTvName.maxWidth = maxWidth

        // 任务价格和奖励价格
        val priceText =
            "¥ " + RouteUtil.getString(info.price)
        // An awardPrice below 0.001, such as 0.0, adds nothing, so the text is just "¥ P(预估)". A
        // positive award appends "  + A(奖励)", where P and A are RouteUtil.getString's output.
        val awardText =
            if (info.awardPrice < 0.001) "" else "  + " + RouteUtil.getString(info.awardPrice) + "(奖励)"
        mTvPrice.text = "$priceText(预估)$awardText"

        //根据TypeId设置类型
        mTvType.text = WalkFilterParams.getTypeName(info.type)
        mTvSubType.text = WalkFilterParams.getSubTypeName(info.type, info.subType)
        // The subtype text is filled but the view is always hidden here.
        mTvSubType.visibility = View.GONE
        //设置距离
        mTvDistance.text = "距我  " + RouteUtil.getRouteStr(info.distance)
        mTvOrder.text = "任务单号：" + info.pid

        // 1 已领取(需显示到期时间)
        if (info.accept == 1) {
            // 没有到期时间时不设置
            if (info.deadTime != "") {
                // When deadTime is empty, mTvCycle keeps whatever an earlier refreshInfo call
                // wrote, because no branch below resets it.
                val deadline = info.deadTime
                val formatDate = DateUtils.formatDate("yyyy.MM.dd HH:mm", deadline)
                val state = DateUtils.getDeadlineType(info.deadTime)

                // Deadline types 1 and 2 are drawn orange (-0x7c00 is 0xFFFF8400). Every other
                // type is drawn black (-0x1000000 is 0xFF000000). Only type 2 can swap the text
                // for the force-shutdown hint, when ModuleConstant enables it for this type and
                // subtype.
                when (state) {
                    1 -> {
                        mTvCycle.text = "到期时间 $formatDate"
                        mTvCycle.setTextColor(-0x7c00) // 橘色
                    }

                    2 -> {
                        if (ModuleConstant.isShowForceShutdownTips(info.type, info.subType)) {
                            mTvCycle.text = context.getString(
                                R.string.cm_task_force_shutdown_hint,
                                formatDate
                            )
                            mTvCycle.setTextColor(-0x7c00) // 橘色
                        } else {
                            mTvCycle.text = "到期时间 $formatDate"
                            mTvCycle.setTextColor(-0x7c00) // 橘色
                        }
                    }

                    else -> {
                        mTvCycle.text = "到期时间 $formatDate"
                        mTvCycle.setTextColor(-0x1000000) // 黑色
                    }
                }
            }
        } else {
            // A task that is not accepted shows its cycle length in days instead of a deadline.
            mTvCycle.text = "完成周期 " + info.cycle + "天"
            mTvCycle.setTextColor(-0x1000000) // 黑色
        }

        // For accepted tasks, refreshButton sets the label later from a coroutine, so the label
        // can change after refreshInfo returns.
        refreshButton()
        // 未领取并且不能领取的任务,显示出原因提示
        if (info.accept != 1 && info.canAccept == 0) {
            mLevelTipView.visibility = VISIBLE
            mLevelTipView.setTips(info.level)
            // This must follow refreshButton, which enables the button when lock is 0. Swapping
            // the order would leave an unacceptable task tappable.
            mBtnAccept.isEnabled = false
        } else {
            mLevelTipView.visibility = GONE
        }

        updateAwardView(info)
    }

    /**
     * 根据标签"REWARD_ACTIVITY"显示任务奖励提示
     */
    private fun updateAwardView(info: GuidePointDetailItem) {
        var detailUrl = ""
        var tip = ""
        var desc = ""
        // Only the first REWARD_ACTIVITY tag is used. Null or empty tags mean no reward, and the
        // three strings stay empty.
        val reward = info.tags?.firstOrNull { it.tag == "REWARD_ACTIVITY" }
        val hasReward = reward != null
        if (reward != null) {
            detailUrl = reward.tips.detail.url
            tip = reward.tips.detail.title
            desc = reward.tips.desc
        }

        // 未领取并且可以领取的任务,显示出是否有奖励
        if (info.lock == 0 && info.canAccept == 1) {
            if (hasReward) {
                findViewById<AwardTipView>(R.id.mAwardTipView).visibility = VISIBLE
                findViewById<AwardTipView>(R.id.mAwardTipView).setAbout(tip)
                findViewById<AwardTipView>(R.id.mAwardTipView).setDesc(desc)
                findViewById<AwardTipView>(R.id.mAwardTipView)
                    .setAboutClickListener {
                        findViewById<AwardTipView>(R.id.mAwardTipView).gotoDetailPage(
                            detailUrl
                        )
                    }
            } else {
                findViewById<AwardTipView>(R.id.mAwardTipView).visibility = GONE
            }

        } else if (info.accept != 1) {
            findViewById<AwardTipView>(R.id.mAwardTipView).visibility = GONE
        } else if (hasReward) {
            findViewById<AwardTipView>(R.id.mAwardTipView).visibility = VISIBLE
            findViewById<AwardTipView>(R.id.mAwardTipView).setAbout(tip)
            findViewById<AwardTipView>(R.id.mAwardTipView).setDesc(desc)
            findViewById<AwardTipView>(R.id.mAwardTipView)
                .setAboutClickListener {
                    findViewById<AwardTipView>(R.id.mAwardTipView).gotoDetailPage(
                        detailUrl
                    )
                }
        } else {
            findViewById<AwardTipView>(R.id.mAwardTipView).visibility = GONE
        }
    }

    private fun refreshButton() {
        // Each branch sets the label and writes lock/accept back into the shared item. An accept
        // value other than 0 or 1 with lock set leaves the button unchanged.
        if (mDetailItem.lock == 0) {
            // 没领取
            mBtnAccept.visibility = View.VISIBLE
            mTvCollectState.text = "领取任务"
            mBtnAccept.isEnabled = true
            // This also forces accept back to 0 for an untaken task, so the click handler and
            // refreshButton agree on its state.
            setLockAndAccept(0, 0)
            return
        } else if (mDetailItem.accept == 0) {
            mBtnAccept.visibility = View.VISIBLE
            mTvCollectState.text = "领取任务"
            // The gray background marks a locked task that was not accepted here. isEnabled is
            // left as it was, and the click handler ignores this state.
            mBtnAccept.setBackgroundResource(R.drawable.btn_full_gray)
            setLockAndAccept(1, 0)
            return
        } else if (mDetailItem.accept == 1) {
            // 已领取
            mBtnAccept.visibility = View.VISIBLE
            mBtnAccept.isEnabled = true
            // This uses the same lookup as startTask. Without complete data, state >= 3 gives
            // "继续采集" and a lower state gives "去采集", a different threshold from startTask's state
            // >= 2.
            CoroutineScope(Dispatchers.Main).launch {
                val entity = withContext(Dispatchers.IO) {
                    GuidePointRepository.getGPData(mDetailItem.orderId)
                }
                if (entity != null) {
                    if (entity.isCollectComplete()) {
                        mTvCollectState.text = "查看任务"
                    } else {
                        // 未完成,需要看状态来显示
                        if (mDetailItem.state >= 3) {
                            mTvCollectState.text = "继续采集"
                        } else {
                            mTvCollectState.text = "去采集"
                        }
                    }
                } else {
                    // 没采集数据
                    if (mDetailItem.state >= 3) {
                        mTvCollectState.text = "继续采集"
                    } else {
                        mTvCollectState.text = "去采集"
                    }
                }

            }
        }
    }


    private fun setLockAndAccept(lock: Int, accept: Int) {
        // These writes go into the item object the caller passed to refreshInfo or initTask, so
        // anyone holding that object sees the new flags.
        mDetailItem.lock = lock
        mDetailItem.accept = accept
    }

    /**
     * 领取任务
     */
    private fun acceptTask() {
        // 检查所需程序及权限，不满足时弹窗提示并return
        if (LocationCheckUtil.checkInstalledAppPermission(mContext)) {
            // The check returns true when a required app or permission is missing. It shows its
            // own prompt, and the button is not disabled.
            return
        }
        // The button stays disabled and the loading dialog stays up until a result is collected.
        // The button is then re-enabled whether the request succeeded or failed.
        mBtnAccept.isEnabled = false
        loadingDialog.show()


        GlobalScope.launch(Dispatchers.Main) {
            // flowOn moves the request upstream onto IO, while each result is handled on Main.
            // collectLatest cancels handling of an earlier emission if a newer one arrives.
            WalkTaskNetWorkService.acceptTask(mPid, mSourceId)
                .flowOn(Dispatchers.IO)
                .collectLatest { result ->

                    loadingDialog.dismiss()
                    mBtnAccept.isEnabled = true

                    // 领取失败
                    if (!result.success) {
                        showCantAcceptReason(result.resultState, result.errorMsg)
                        return@collectLatest
                    }

                    // 领取成功，未勾选不再提示时显示提示
                    if (ConfigDao.getInstance().isShowAcceptLimitTip) {
                        val dialog = CommonDialog(
                            context,
                            "请及时完成任务，谨慎释放任务！系统将对释放率过高的用户进行惩处，请理解"
                        )
                        dialog.setSelectBtnListener { checkView, checked ->
                            if (checked) {
                                ConfigDao.getInstance().setAcceptLimitTip()
                            }
                        }
                            .setBtnString("我知道了") {
                                dialog.dismiss()
                                onAcceptSuccess(result)
                            }
                            .show()
                    } else {
                        onAcceptSuccess(result)
                    }
                }
        }
    }

    /**
     * 领取任务成功
     */
    private fun onAcceptSuccess(result: TaskResult) {
        // The server's orderId is stored first, because refreshInfo, through refreshButton, looks
        // up local collection data by that id. The listener is told only after the card shows the
        // accepted state.
        mDetailItem.orderId = result.orderId
        mDetailItem.lock = 1
        mDetailItem.state = 1
        setLockAndAccept(1, 1)
        // 刷新UI
        refreshInfo(mDetailItem)
        taskOperateListener?.onTaskAccept(result.orderId)
    }

    private fun showCantAcceptReason(reason: Int, msg: String) {
        // Codes -1, 90010 and 70008 toast the server message. Codes 1019 and 1020 show a confirm
        // dialog. 70006 shows the level dialog and reports it. 70007 forces a logout. Any other
        // code shows a generic network failure toast.
        when (reason) {
            -1, 90010, 70008 -> {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.toastStr("系统错误")
                } else {
                    // The regex removes every whitespace character, so " 任务 已满\n" becomes "任务已满".
                    // The \s* branch can match empty text, which removes nothing.
                    val realMsg = msg.trim().replace("\\s*|\t|\r|\n".toRegex(), "")
                    ToastUtil.toastStr(realMsg)
                }
            }
            1019, 1020 -> {
                showCantAcceptDialog(msg)
            }
            70006 -> {
                val tipDialog = LevelTipDialog(context)
                tipDialog.setTips(msg)
                tipDialog.show()

                // 上报因等级不足无法领取
                val hashMap = HashMap<String, String>()
                // The report carries the item's required level taken from mDetailItem, not the
                // user's own level.
                hashMap["user_level"] = mDetailItem.level.toString()
                BeaconReporter.report(UserLevelTracker.taskNumCantAccept, hashMap)
            }
            70007 -> {
                SingleDeviceUtil.forceLogout(msg)
            }
            else -> {
                ToastUtil.toastStr("网络请求失败")
            }
        }
    }


    /**
     * 显示无法领取的原因,点击按钮后关闭
     */
    private fun showCantAcceptDialog(msg: String?) {
        // The dialog has one button, which only closes it. Nothing on the card changes.
        val confirmDialog = ConfirmDialog(context, msg)
        confirmDialog.setBtnClickListener { confirmDialog.dismiss() }
        confirmDialog.show()
    }

    /**
     * 操作完成动画的回调借口
     */
    interface OnTaskOperateListener {
        /**
         * Of the four callbacks, this view calls only onTaskAccept, after a successful acceptance,
         * and onCardBack, when the back icon is tapped.
         */
        fun onTaskExecute()
        fun onTaskAccept(orderId: Long)
        fun onTaskCancel()
        fun onCardBack()
    }

}
