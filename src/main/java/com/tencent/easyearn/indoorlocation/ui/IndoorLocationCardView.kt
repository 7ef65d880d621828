/*
 * Shows one indoor-location task as a card and handles accepting and starting it. The constructor
 * inflates the layout and wires the click handlers. initTask supplies the ids that acceptTask
 * sends, and refreshInfo renders the item's fields. Both fill the lateinit item, so one of them
 * must run before any handler fires. The item's lock and accept flags pick the button's state and
 * click path. A successful accept writes the result back into that same item object, re-renders
 * the card, notifies the listener and saves the item through IndoorLocationDataMgr.
 */
package com.tencent.easyearn.indoorlocation.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.UserTaskTracker
import com.tencent.easyearn.common.logic.check.CheckObject
import com.tencent.easyearn.common.param.WalkFilterParams
import com.tencent.easyearn.common.ui.ConfirmDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.level.LevelTipDialog
import com.tencent.easyearn.common.ui.level.LevelTipView
import com.tencent.easyearn.common.ui.level.UserLevelTracker
import com.tencent.easyearn.common.ui.showDualChoiceDialog
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.util.PermissionChecker
import com.tencent.easyearn.service.navi.NaviDialog
import com.tencent.easyearn.util.DensityUtil
import com.tencent.easyearn.util.PermissionUtil
import com.tencent.routebase.utils.ClipboardUtil
import com.tencent.routebase.utils.RouteUtil
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 室内定位任务卡片视图
 */
class IndoorLocationCardView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    private lateinit var mTvCollectState: TextView
    /**
     * Holds the caller's own object, not a copy, so setLockAndAccept and acceptTask change fields
     * the caller can see. Reading it before initTask or refreshInfo throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIndoorLocationItem: IndoorLocationDetailItem
    private lateinit var mLevelTipView: LevelTipView
    private lateinit var mTvName: TextView
    private lateinit var mTvExclusive: TextView
    private lateinit var mTvPrice: TextView
    private lateinit var mTvCycle: TextView
    private lateinit var mTvType: TextView
    private lateinit var mTvSubType: TextView
    private lateinit var mTvDistance: TextView
    private lateinit var mTvOrder: TextView
    private lateinit var mBtnAccept: RelativeLayout
    private lateinit var mIvShadow: ImageView
    private lateinit var mIvBack: ImageView
    private lateinit var mrlNavigation: RelativeLayout
    /**
     * This class calls only onCardBack and onTaskAccept on it.
     */
    private var taskOperateListener: OnTaskOperateListener? = null

    /**
     * These ids are set only by initTask; refreshInfo does not touch them, so acceptTask sends
     * whatever initTask last stored.
     */
    private var mPid = 0L
    private var mSourceId = ""
    private var mOrderId = 0L

    /**
     * 加载dialog
     */
    private val loadingDialog by lazy {
        TransparentLoadingDialog(context, R.style.transparentDialog)
    }

    /**
     * Lazy, so the coordinates are read when the dialog is first shown; later changes to the
     * item's pos do not reach an already built dialog.
     */
    private val naviDialog by lazy {
        NaviDialog(context,mIndoorLocationItem.pos.latitude,mIndoorLocationItem.pos.longitude)
    }

    init {
        // Inflating with attachToRoot true must come before initView so that findViewById can find
        // the children on this view.
        LayoutInflater.from(mContext).inflate(R.layout.il_layout_indoor_location_card, this, true)
        initView()
    }

    fun initTask(item: IndoorLocationDetailItem) {
        mIndoorLocationItem = item
        mPid = item.pid
        mSourceId = item.sourceId
        mOrderId = item.orderId
    }

    fun setOnTaskOperateListener(mOnTaskOperateListener: OnTaskOperateListener) {
        taskOperateListener = mOnTaskOperateListener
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
        mIvShadow.visibility = View.GONE
        mIvBack.setOnClickListener {
            taskOperateListener?.onCardBack()
        }
        //接受任务按钮
        mBtnAccept.setOnClickListener {
            // Taps that Utils.isFastDoubleClick(1000) reports as repeats are ignored.
            if (Utils.isFastDoubleClick(1000)) {
                return@setOnClickListener
            }
            // lock 0 takes the accept path. Otherwise the task starts only when accept is 1, so a
            // locked item with accept 0 (the gray button) does nothing on tap.
            if (mIndoorLocationItem.lock == 0) {
                //后台追踪模式
                if (PermissionUtil.isShowTraceAlertDialog(mContext)) {
                    // The suspend dialog is awaited on the main thread. Only a true result
                    // confirms the trace permission and goes on to accept; any other result sends
                    // nothing.
                    GlobalScope.launch(Dispatchers.Main) {
                        val showDualChoiceDialog =
                            mContext.showDualChoiceDialog(
                                "",
                                mContext.getString(R.string.common_trace_collect_tip),
                                "我再想想",
                                "同意授权"
                            )
                        if (showDualChoiceDialog) {
                            PermissionUtil.confirmTracePermission(context)
                            acceptTask()
                        }
                    }
                } else {
                    acceptTask()
                }
            } else {
                //开始任务
                if (mIndoorLocationItem.accept == 1) {
                    // startTask runs only from the callback that CheckObject.checkSafeDialog
                    // invokes.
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
                naviDialog.show()
            } else {
                ToastUtil.toastStr("出错！坐标为空！")
            }
        }

        // Copies name, sourceId and orderId (the third argument) to the clipboard. Returning true
        // consumes the long press.
        mTvName.setOnLongClickListener {
            val name = mIndoorLocationItem.name
            val sourceId = mIndoorLocationItem.sourceId
            val pid = mIndoorLocationItem.orderId
            ClipboardUtil.copyToClip(name, sourceId, pid.toString())
            ToastUtil.toastStr("任务信息已复制")
            true
        }
    }

    /**
     * 开启任务流程
     */
    private fun startTask() {
        // The flag is true once state reaches 2. For example, a freshly accepted item with state 1
        // passes false.
        IndoorLocationTaskMgr.startTask(
            context,
            mIndoorLocationItem,
            mIndoorLocationItem.state >= 2
        )
    }

    /**
     * 显示任务详情
     */
    fun refreshInfo(info: IndoorLocationDetailItem) {
        mIndoorLocationItem = info
        mTvName.text = info.name
        mTvExclusive.visibility = if (info.exclusive) View.VISIBLE else View.GONE
        // Sets the title's width budget. It takes the screen width minus 40dp, then 55dp more when
        // the exclusive tag shows and 34dp more when the back icon shows. On a 1080px screen at
        // density 3 with both visible, that is 1080−120−165−102 = 693px. The exclusive visibility
        // is set just above, so it must stay before this check.
        var maxWidth = DensityUtil.getWidth() - DensityUtil.dip2px(40f)
        if (mTvExclusive.visibility == View.VISIBLE) maxWidth -= DensityUtil.dip2px(55f)
        if (findViewById<View>(R.id.ivBack).visibility == View.VISIBLE) maxWidth -= DensityUtil.dip2px(
            34f
        )
        mTvName.maxWidth = maxWidth
        // A reward below 0.001 counts as none and its suffix is left out. Otherwise the suffix is
        // appended after two spaces.
        val price =
            "¥ ${RouteUtil.getString(info.price)}(预估)${if (info.awardPrice < 0.001) "" else "  + ${RouteUtil.getString(info.awardPrice)}(奖励)"}"
        mTvPrice.text = price
        mTvType.text = WalkFilterParams.getTypeName(info.type)
        mTvSubType.text = WalkFilterParams.getSubTypeName(info.type, info.subType)
        //显示距离
        mTvDistance.text = "距我  ${RouteUtil.getRouteStr(info.distance)}"
        //显示任务单号
        mTvOrder.text = "任务单号：${info.pid}"
        //已接单显示到期时间，否则显示完成周期
        if (info.accept == 1) {
            // With an empty deadTime, mTvCycle keeps whatever text and color it had before.
            if (info.deadTime != "") {
                val deadTime = DateUtils.formatDate("yyyy.MM.dd HH:mm", info.deadTime)
                when (DateUtils.getDeadlineType(info.deadTime)) {
                    1, 2 -> {
                        mTvCycle.text = "到期时间 $deadTime"
                        // Deadline types 1 and 2 use the ARGB color 0xFFFF8400. Every other type
                        // uses 0xFF000000, opaque black.
                        mTvCycle.setTextColor(-0x7C00)
                    }
                    else -> {
                        mTvCycle.text = "到期时间 $deadTime"
                        mTvCycle.setTextColor(-0x1000000)
                    }
                }
            }
        } else {
            mTvCycle.text = "完成周期 ${info.cycle}天"
            mTvCycle.setTextColor(-0x1000000)
        }
        //更新按钮显示
        refreshButton()
        // Shows the level tip and disables accepting only for tasks that are not yet accepted and
        // that the server marks canAccept 0.
        if (info.accept != 1 && info.canAccept == 0) {
            mLevelTipView.visibility = View.VISIBLE
            mLevelTipView.setTips(info.level)
            mBtnAccept.isEnabled = false
        } else {
            mLevelTipView.visibility = View.GONE
        }
    }

    /**
     * 更新按钮状态
     */
    private fun refreshButton() {
        // With lock 0, accept is also reset to 0, which sends the next tap down the accept path.
        if (mIndoorLocationItem.lock == 0) {
            mBtnAccept.visibility = View.VISIBLE
            mTvCollectState.text = "领取任务"
            mBtnAccept.isEnabled = true
            setLockAndAccept(0, 0)
            return
        }
        if (mIndoorLocationItem.accept == 0) {
            mBtnAccept.visibility = View.VISIBLE
            mTvCollectState.text = "领取任务"
            // Any nonzero lock with accept 0 gets a gray button and is normalized to lock 1.
            mBtnAccept.setBackgroundResource(R.drawable.btn_full_gray)
            setLockAndAccept(1, 0)
            return
        }
        if (mIndoorLocationItem.accept == 1) {
            mBtnAccept.visibility = View.VISIBLE
            mBtnAccept.isEnabled = true
            // Shows "去采集" below state 3 and "继续采集" from state 3 up. accept values other than 0 and
            // 1 leave the button unchanged.
            if (mIndoorLocationItem.state < 3) {
                mTvCollectState.text = "去采集"
            } else {
                mTvCollectState.text = "继续采集"
            }
        }
    }

    /**
     * update本地引用对象中的accept和lock，用于判断展示的UI状态
     * @param lock
     * @param accept
     */
    private fun setLockAndAccept(lock: Int, accept: Int) {
        // Writes directly into the shared item. The button branches and the click handler both
        // read these two fields.
        mIndoorLocationItem.lock = lock
        mIndoorLocationItem.accept = accept
    }

    /**
     * 接受任务
     */
    private fun acceptTask() {
        UserTaskTracker.reportfirstAcceptTaskTime("室内")
        // Disabled before the request so that repeat taps cannot send a second accept. Each
        // emission below enables it again.
        mBtnAccept.isEnabled = false
        //手机不可用时弹出提示
        if (!PermissionChecker.isPhoneAvailable()) {
            PermissionChecker.showPhoneSupportDialog(context)
            return
        }
        loadingDialog.show()
        // The request runs on IO and is collected on Main, where the UI updates happen.
        // collectLatest cancels a still-running block when a newer result arrives.
        GlobalScope.launch(Dispatchers.Main) {
            WalkTaskNetWorkService.acceptTask(mPid, mSourceId)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    loadingDialog.dismiss()
                    mBtnAccept.isEnabled = true
                    if (!it.success) {
                        showCantAcceptReason(it.resultState, it.errorMsg)
                    } else {
                        //保存orderid
                        mIndoorLocationItem.orderId = it.orderId
                        // 设置任务状态
                        mIndoorLocationItem.lock = 1
                        // The order matters. The order id, lock and state are written, and accept
                        // becomes 1, before refreshInfo runs. refreshButton then takes the
                        // accepted branch and shows "去采集" because state 1 < 3. After that the
                        // listener is told and the item is saved.
                        mIndoorLocationItem.state = 1
                        setLockAndAccept(1, 1)
                        refreshInfo(mIndoorLocationItem)
                        taskOperateListener?.onTaskAccept(it.orderId)
                        IndoorLocationDataMgr.saveSubwayEntity(mIndoorLocationItem)
                    }
                }
        }
    }

    /**
     * 显示无法接受的原因
     * @param status
     * @param msg
     */
    private fun showCantAcceptReason(status: Int, msg: String) {
        // 70006 shows the level dialog and reports the user's level. 1019 and 1020 show a confirm
        // dialog, and 70007 forces a logout. -1 and 70008 toast the server message, and any other
        // code gets a generic toast.
        when (status) {
            70006 -> {
                val dialog = LevelTipDialog(context)
                dialog.setTips(msg)
                dialog.show()
                val data = HashMap<String, String>()
                data["user_level"] = mIndoorLocationItem.level.toString()
                BeaconReporter.report(UserLevelTracker.taskNumCantAccept, data)
            }
            1019, 1020 -> {
                showCantAcceptDialog(msg)
            }
            70007 -> SingleDeviceUtil.forceLogout(msg)
            -1, 70008 -> {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.toastStr("系统错误")
                } else {
                    // The regex removes all whitespace, so " 任务 已满\n" becomes "任务已满". An empty
                    // message falls back to "系统错误".
                    ToastUtil.toastStr(msg.trim()
                        .replace("\\s*|\t|\r|\n".toRegex(), ""))
                }
            }
            else -> ToastUtil.toastStr("网络请求失败")
        }
    }

    /**
     * Shows the message in a dialog that closes when its button is pressed.
     */
    private fun showCantAcceptDialog(msg: String) {
        val confirmDialog = ConfirmDialog(context, msg)
        confirmDialog.setBtnClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }


    /**
     * Card callbacks for the hosting screen. Only onTaskAccept and onCardBack are called in this
     * class.
     */
    interface OnTaskOperateListener {
        /**
         * 接受任务
         */
        fun onTaskAccept(orderId: Long)

        /**
         * 取消任务
         */
        fun onTaskCancel()

        /**
         * 任务跳转开始
         */
        fun onTaskExecute()

        /**
         * 任务卡片展示详情时后退
         */
        fun onCardBack()
    }
}
