/*
 * Supplies the guide-point module's part of a shared task list: it inflates an extra view for each
 * row, sets that view's buttons from the row's local state and the locally stored collection
 * record, and sends button taps to navigation, the collection screen or a submit flow. Submitting
 * goes from a confirm dialog to taskCallback.onUploadStart. startUpload builds an UploadRequest
 * and hands it to GPUploadManager, and responseCallback reports the result through
 * taskCallback.onCommitFinish. Audit results are read from files off the main thread before the
 * audit screen opens. Cancelling releases the task over the network, then clears the upload entry
 * and database rows.
 */
package com.tencent.easyearn.guidepoint

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.tencent.easyearn.common.ui.CommonCheckDialog
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.common.widget.FlickerProgressBar
import com.tencent.easyearn.guidepoint.bean.GPAuditData
import com.tencent.easyearn.guidepoint.bean.GPDataManager
import com.tencent.easyearn.guidepoint.bean.GPTraceData
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem
import com.tencent.easyearn.guidepoint.bean.GuidePointTaskListItem
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository
import com.tencent.easyearn.guidepoint.ui.GPDetailActivity
import com.tencent.easyearn.guidepoint.ui.GPMainAuditActivity
import com.tencent.easyearn.guidepoint.upload.GPFileManager
import com.tencent.easyearn.guidepoint.upload.GPUploadManager
import com.tencent.easyearn.guidepoint.upload.UploadRequest
import com.tencent.easyearn.module.IMyTaskCallback
import com.tencent.easyearn.module.IMyTaskController
import com.tencent.easyearn.module.ImoduleProxy
import com.tencent.easyearn.module.model.TaskBriefInfo
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.service.navi.NaviDialog
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * Every dialog and activity launch uses proxy.getCurrentActivity() at the moment of the call, so
 * it attaches to whichever activity the proxy reports then, not one captured at construction.
 */
class GuidePointTaskListController(mProxy: ImoduleProxy) : IMyTaskController {


    private val logger = org.slf4j.LoggerFactory.getLogger(this::class.java)
    var proxy: ImoduleProxy
    /**
     * Stays null until setTaskListCallback is called; every notification uses a safe call, so
     * notifications sent before that are dropped without error.
     */
    var taskCallback: IMyTaskCallback? = null

    init {
        proxy = mProxy
    }

    /**
     * Looks up all eight views in its constructor; updateTaskView builds a fresh holder on each
     * call instead of caching one on the view.
     */
    class GPViewHolder(root: View) {
        val tvExtraInfo: TextView = root.findViewById(R.id.detail)
        val btNavi: Button = root.findViewById<Button>(R.id.bt_navi)
        val btAction: Button = root.findViewById<Button>(R.id.bt_action)
        val pbUploadProgress: ProgressBar = root.findViewById<ProgressBar>(R.id.pbUpload)
        val tvTip: TextView = root.findViewById<TextView>(R.id.upload_tip)
        val btContinueCollect: Button = root.findViewById<Button>(R.id.bt_continue_collect)
        val progress: FlickerProgressBar = root.findViewById(R.id.progress)
        val tvUploadProgress: TextView = root.findViewById<TextView>(R.id.uploadProgress)
    }

    override fun getTaskExtralView(): View {
        return LayoutInflater.from(proxy.getCurrentActivity()).inflate(R.layout.gp_item_my_task_extra, null)
    }

    override fun updateTaskView(extralView: View, item: TaskListItem) {
        val holderView = GPViewHolder(extralView)
        // The entity is fetched by orderId on the IO dispatcher and the row is rebound on Main
        // when it returns; a null result means no local record, which refreshActionView treats as
        // not yet collected.
        CoroutineScope(Dispatchers.Main).launch {
            val taskData = withContext(Dispatchers.IO) {
                GuidePointRepository.getGPData(item.orderId)
            }
            refreshActionView(holderView, item, taskData)
        }
    }

    private fun refreshActionView(
        viewHolder: GPViewHolder,
        item: TaskListItem,
        taskData: GuidePointEntity?
    ) {
        // clickListener reads the row's item back from these tags, so they are set before any
        // listener can fire.
        viewHolder.btAction.tag = item
        viewHolder.btNavi.tag = item
        viewHolder.btContinueCollect.tag = item
        // Everything is hidden and the action button disabled first, so each branch below only
        // switches on what it needs; a reused row view therefore keeps nothing from its previous
        // binding.
        viewHolder.progress.visibility = View.GONE
        viewHolder.tvUploadProgress.visibility = View.GONE
        viewHolder.pbUploadProgress.visibility = View.GONE
        viewHolder.btAction.visibility = View.GONE
        viewHolder.btNavi.visibility = View.GONE
        viewHolder.btContinueCollect.visibility = View.GONE
        viewHolder.tvTip.visibility = View.GONE
        viewHolder.btAction.isEnabled = false
        // In the branch the code labels as uploading, only the spinner is visible and no button is
        // shown, so the user cannot start a second action on this task while it uploads.
        if (7 == item!!.taskLocalState) {
            //上传中
            viewHolder.pbUploadProgress.visibility = View.VISIBLE
            item.canUpload = true
            viewHolder.progress.visibility = View.INVISIBLE
            viewHolder.tvUploadProgress.visibility = View.INVISIBLE
            var progress = 0
            // The totalSize > 0 guard avoids dividing by zero and leaves the value at 0. A
            // computed value of 100, for example 200 uploaded of 200, is shown as 99, so the bar
            // never reads full while the row is still in this state.
            if (item.totalSize > 0) {
                progress = (item.uploadedSize / item.totalSize * 100).toInt()
                if (progress >= 100) {
                    progress = 99
                }
            }
            viewHolder.progress.setProgress(progress.toFloat())
            viewHolder.tvUploadProgress.text = "" + progress + "%"
        } else if (8 == item.taskLocalState) {
            //重新上传
            viewHolder.btAction.visibility = View.VISIBLE
            viewHolder.btAction.isEnabled = true
            viewHolder.btAction.setOnClickListener(clickListener)
            viewHolder.btAction.setText("重新提交")
            viewHolder.btContinueCollect.setText("继续采集")
            viewHolder.btContinueCollect.setOnClickListener(clickListener)
            viewHolder.btContinueCollect.visibility = View.GONE
            viewHolder.tvTip.visibility = View.VISIBLE
            viewHolder.btNavi.visibility = View.VISIBLE
            viewHolder.btNavi.setOnClickListener(clickListener)
            item.canUpload = true
        } else {
            viewHolder.btAction.visibility = View.VISIBLE
            viewHolder.btAction.isEnabled = true
            viewHolder.btAction.setOnClickListener(clickListener)
            viewHolder.btNavi.visibility = View.VISIBLE
            viewHolder.btNavi.setOnClickListener(clickListener)
            // Three cases follow. With no entity, or an entity still in its initial collect state,
            // the label is 去采集. With collection started but not complete, it is 继续采集. With
            // collection complete, the label is 提交. Only the complete case allows upload.
            if (taskData != null && !taskData.isCollectInit()) {
                if (taskData.isCollectComplete()) {
                    //可以上传
                    item.taskLocalState = 6
                    viewHolder.btAction.setText("提交")
                    viewHolder.btContinueCollect.setText("继续采集")
                    viewHolder.btContinueCollect.setOnClickListener(clickListener)
                    viewHolder.btContinueCollect.visibility = View.GONE
                    item.canUpload = true
                } else {
                    //继续采集
                    viewHolder.btAction.setText("继续采集")
                    item.canUpload = false
                }
            } else {
                //去采集
                viewHolder.btAction.setText("去采集")
                item.canUpload = false
            }
        }
    }

    /**
     * One listener serves all three buttons on every row and picks its branch by view id; the
     * row's data comes only from the view's tag.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {

            // Taps that Utils.isFastDoubleClick(1000) rejects are ignored, so repeated taps cannot
            // open two dialogs or launch a screen twice.
            if (Utils.isFastDoubleClick(1000)) {
                return
            }
            if (view!!.id == R.id.bt_action) {
                if (view!!.tag == null) {
                    return
                }
                var item: TaskListItem = view.tag as TaskListItem
                onActionClick(view, item)
            }

            if (view!!.id == R.id.bt_navi) {
                if (view!!.tag == null) {
                    return
                }
                val item = view.tag as TaskListItem
                val lat = item.walkTaskInfo.lat
                val lng = item.walkTaskInfo.lng
                // Navigation targets the task's walkTaskInfo coordinates, not anything in the
                // local record.
                NaviDialog(proxy.getCurrentActivity(), lat, lng).show()
            }

            if (view!!.id == R.id.bt_continue_collect) {
                // When location permission is missing, this branch only requests it and does not
                // open collection, so the user has to tap again after granting.
                if (!PermissionObject.hasLocatePermissions()) {
                    PermissionObject.applyLocatePermission(proxy.getCurrentActivity())
                } else {
                    //去采集
                    clickToCollect(view)
                }
            }
        }
    }

    /**
     * Copies the row into a GuidePointDetailItem and opens the detail screen. It is reached from
     * the continue-collect button and from the action button when collection is not complete.
     */
    private fun clickToCollect(view: View) {
        val item = view.tag as TaskListItem
        var detailDetailItem = GuidePointDetailItem.copyData(item)
        GPDetailActivity.launch(proxy.getCurrentActivity(), detailDetailItem)
    }

    /**
     * Reads the entity again instead of trusting the button label, so the decision follows the
     * current database state even if the row was bound earlier.
     */
    private fun onActionClick(view: View, item: TaskListItem){
        CoroutineScope(Dispatchers.Main).launch {
            val taskData = withContext(Dispatchers.IO) {
                GuidePointRepository.getGPData(item.orderId)
            }
            if (taskData != null) {
                if (taskData.isCollectComplete()) {
                    //开始提交上传
                    if (!NetworkUtil.isNetworkAvailableShowToast()) {
                        ToastUtil.toastStr("当前无网络链接")
                    } else { //显示提示
                        val commonDialog = CommonDialog(
                            proxy.getCurrentActivity(),
                            "确认提交任务包？\n提交后，任务包将不可再修改"
                        )

                        // The second listener only notifies taskCallback.onUploadStart; no upload
                        // starts here. If orderId is null, the !! throws inside the click handler.
                        commonDialog.setBtnClickListener(View.OnClickListener { commonDialog.dismiss() },
                            View.OnClickListener {
                                commonDialog.dismiss()
                                taskCallback?.onUploadStart(item.orderId!!)
                            })
                        commonDialog.show()
                    }
                } else {
                    clickToCollect(view)
                }
            } else {
                clickToCollect(view)
            }
        }
    }

    /**
     * 开始上传
     */
    override fun startUpload(item: TaskListItem) {
        // Without a network, only a toast is shown. On Wi-Fi, the upload starts at once. On any
        // other connection, the user is asked to confirm unless they ticked the dialog's check box
        // before.
        if (NetworkUtil.isNetworkAvailable()) {
            if (NetworkUtil.isWifi()) {
                // buildRequest's result is asserted non-null with !!, so a null request throws
                // before GPUploadManager is reached.
                val request = UploadRequest.buildRequest(GuidePointTaskListItem(item.walkTaskInfo,item.checkState))
                request!!.callback = responseCallback
                GPUploadManager.startUpload(request!!)
            } else {
                //没有wifi
                if (isShowDialog) {
                    val dialog = CommonCheckDialog(
                        proxy.getCurrentActivity(), proxy.getCurrentActivity().getString(
                            R.string.wifi_notification
                        )
                    )
                    dialog!!.setDefaultCheckStatus(false)
                    dialog!!.setBtnString(
                        proxy.getCurrentActivity().getString(R.string.cancel),
                        proxy.getCurrentActivity().getString(R.string.confirm)
                    )
                    dialog!!.setBtnClickListener(
                        View.OnClickListener { taskCallback?.onCommitFinish(item.orderId, false)
                            dialog!!.dismiss() },
                        View.OnClickListener {
                            // A ticked box sets isShowDialog to false, which skips this prompt for
                            // later non-Wi-Fi uploads for as long as this controller instance
                            // lives.
                            isShowDialog = !dialog!!.getCheckStatus()
                            val request = UploadRequest.buildRequest(GuidePointTaskListItem(item.walkTaskInfo,item.checkState))
                            request!!.callback = (responseCallback)
                            GPUploadManager.startUpload(request!!)
                            dialog!!.dismiss()
                        })
                    dialog!!.show()
                } else {
                    val request = UploadRequest.buildRequest(GuidePointTaskListItem(item.walkTaskInfo,item.checkState))
                    request!!.callback = responseCallback
                    GPUploadManager.startUpload(request!!)
                }
            }
        } else {
            ToastUtil.toastStr("当前无网络链接")
        }
    }

    /**
     * Starts true, and only the confirm button of the non-Wi-Fi dialog changes it.
     */
    private var isShowDialog = true

    /**
     * One instance is attached to every request. It finds the order from the request's data rather
     * than from a captured item, so one object can serve any number of uploads. onProcess does
     * nothing, so no progress is passed on from here.
     */
    private val responseCallback =
        object : IUploadRequest.OnResponseCallback {
            override fun onProcess(vararg args: Any?) {
            }
            override fun onSuccess(response: IUploadResponse<*>) {
                val item: GuidePointTaskListItem =
                    response!!.request.getData() as GuidePointTaskListItem
                taskCallback?.onCommitFinish(item.orderid, true)
                // The order is removed from GPUploadManager after reporting, on success and on
                // failure alike.
                GPUploadManager.removeOrderId(item.orderid)
            }

            override fun onFailed(response: IUploadResponse<*>) {
               val item: GuidePointTaskListItem =
                    response!!.request.getData() as GuidePointTaskListItem
                ToastUtil.toastStr(response.type.msg)
                taskCallback?.onCommitFinish(item.orderid, false)
                GPUploadManager.removeOrderId(item.orderid)
            }
        }

    override fun onTaskCancleClick(item: TaskListItem) {
        var tips: String
        // exclusive == 1 selects the no_limit wording; either text then passes through
        // StringUtil.getCancelTips before it is shown.
        if (1 == item.walkTaskInfo.exclusive) {
            tips = proxy.getCurrentActivity()
                .getString(R.string.common_task_cancel_tips_no_limit)
        } else {
            tips = proxy.getCurrentActivity().getString(R.string.common_task_cancel_tips)
        }
        val cancelTips = StringUtil.getCancelTips(tips)
        val cancelDialog: CommonDialog = CommonDialog(proxy.getCurrentActivity(), cancelTips)
        cancelDialog.setBtnClickListener(View.OnClickListener {
            cancelDialog.dismiss()
        }, View.OnClickListener {
            // The confirm button passes 1 as isCancelByUser; the dialog closes at once while the
            // release runs on its own.
            cancelTaskByUser(item, 1)
            cancelDialog.dismiss()
        })
        cancelDialog.show()
    }

    override fun onTaskListItemClick(item: TaskListItem) {

        //任务是否可以进入审核页面
        if (item.taskLocalState == 7) {
            ToastUtil.toastStr("请等待当前任务上传完成")
            return
        }
        val dialog = TransparentLoadingDialog(
            proxy.getCurrentActivity(),
            R.style.transparentDialog
        )

        // A finished audit loads audit data behind a loading dialog, and a task not yet committed
        // opens the detail editor. In any other state the tap does nothing.
        if (item.isTaskAuditFinish()) {
            dialog!!.show()
            CoroutineScope((Dispatchers.Main + exceptionHandler)).launch {
                val auditData = withContext(Dispatchers.IO) {
                    getAuditData(item)
                }
                dialog!!.dismiss()
                // A null result, meaning a file is missing or a read failed, only closes the
                // loading dialog, with no message to the user.
                if (auditData != null) {
                    GPMainAuditActivity.launch(proxy.getCurrentActivity(),auditData!!,item.getOrderId())
                }
            }
        } else if (item.isTaskNotCommitted()){
            //跳转到主编辑界面
            val detailDetailItem = GuidePointDetailItem.copyData(item)
            GPDetailActivity.launch(proxy.getCurrentActivity(), detailDetailItem)
        }
    }

    /**
     * Used by both audit-loading coroutines: it logs the exception and its suppressed exceptions,
     * prints the stack trace and shows a generic failure toast.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogUtils.d("Caught $exception with suppressed ${exception.suppressed.contentToString()}")
        exception.printStackTrace()
        ToastUtil.toastStr("请求数据失败")
    }

    /**
     * Needs both the trace file and the check result, read by taskID. If either is missing, or any
     * Exception is thrown, it returns null. Callers run it on the IO dispatcher because it reads
     * files.
     */
    fun getAuditData(item : TaskListItem):GPAuditData? {

        var auditItem: GPAuditData? = null
        try {
            val taskTrace = GPFileManager.getGPTraceData(item.taskID)
            logger.debug("trace data:" + JsonUtil.objectToJson(taskTrace))
            if (taskTrace != null) {
                val auditData = GPTraceData(taskTrace)
                val auditResult = GPFileManager.getGPCheckResult(item.taskID)
                logger.debug("audit data:" + JsonUtil.objectToJson(auditResult))
                if (auditResult != null) {
                    auditItem = GPAuditData.build(auditData, auditResult)
                    logger.debug("auditItem:" + JsonUtil.objectToJson(auditItem))
                }
            }
        } catch (e: Exception) {
            LogUtils.d(e.stackTraceToString())
        }
        return auditItem
    }

    override fun setTaskListCallback(callback: IMyTaskCallback) {
        taskCallback = callback
    }

    /**
     * Loads audit data the same way onTaskListItemClick does, but with no check of the task's
     * state.
     */
    override fun onTaskCheckResultClick(item: TaskListItem) {
        //任务可以进入审核页面
        val dialog = TransparentLoadingDialog(
            proxy.getCurrentActivity(),
            R.style.transparentDialog
        )
        dialog!!.show()
        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            val auditData = withContext(Dispatchers.IO) {
                getAuditData(item)
            }
            dialog.dismiss()
            if (auditData != null) {
                GPMainAuditActivity.launch(proxy.getCurrentActivity(),auditData,item.getOrderId())
            }
        }
    }


    /**
     * A null argument is ignored. Only database rows are cleared here; unlike cancelTaskByUser,
     * the order is not removed from GPUploadManager.
     */
    override fun onTaskClean(taskBriefInfo: TaskBriefInfo?) {
        //清除数据
        if (taskBriefInfo != null) {
            GPDataManager.cleanDBData(taskBriefInfo!!.orderId)
        }
    }

    override fun onPageRequestSuccess(taskList: MutableList<TaskListItem>?) {

    }

    override fun requestOfflineTaskList() {

    }

    /**
     * Runs in GlobalScope, so the release continues after the screen that started it is gone. The
     * network call runs on IO through flowOn, while the handling below runs on Main.
     */
    private fun cancelTaskByUser(item: TaskListItem, isCancelByUser: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            WalkTaskNetWorkService.releaseTask(
                item.zid, item.taskID,
                item.orderId, isCancelByUser
            ).flowOn(Dispatchers.IO).collectLatest {
                // A false result leaves every local record in place. A true result notifies the
                // list, then removes the upload entry and clears the database rows for this order.
                if (!it) {
                    ToastUtil.toastStr("网络繁忙，请稍后再试")
                } else {
                    ToastUtil.toastStr("释放成功")
                    taskCallback?.onTaskCancled(item.orderId)
                    //清除数据
                    GPUploadManager.removeOrderId(item.orderId)
                    GPDataManager.cleanDBData(item.orderId)
                }
            }
        }
    }
}
