/*
 * Drives the indoor-location rows of a shared my-tasks list: it inflates each row's extra view,
 * picks which buttons show from the task's local state and its stored collect progress, and routes
 * clicks to collection, navigation, submission, audit review or task release. Uploads are built as
 * UploadRequest objects and handed to IndoorLocationUploadManager, and the shared responseCallback
 * reports each result through the IMyTaskCallback given to setTaskListCallback. Row buttons carry
 * their TaskListItem in their view tag, so clickListener and clickToCollect rely on
 * refreshActionView having run on that view first. Network and file work, such as releasing a task
 * or loading audit data, runs in GlobalScope coroutines.
 */
package com.tencent.easyearn.indoorlocation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.tencent.easyearn.common.ui.CommonCheckDialog
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.common.widget.FlickerProgressBar
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationTaskListItem
import com.tencent.easyearn.indoorlocation.bean.SubwayAuditItem
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity
import com.tencent.easyearn.indoorlocation.db.repo.CollectRepository
import com.tencent.easyearn.indoorlocation.ui.IndoorLocationDetailActivity
import com.tencent.easyearn.indoorlocation.ui.IndoorLocationTaskMgr
import com.tencent.easyearn.indoorlocation.ui.subway.audit.SubwayAuditActivity
import com.tencent.easyearn.indoorlocation.upload.IndoorLocationUploadManager
import com.tencent.easyearn.indoorlocation.upload.SubwayFileManager
import com.tencent.easyearn.indoorlocation.upload.SubwayTrace
import com.tencent.easyearn.indoorlocation.upload.UploadRequest
import com.tencent.easyearn.indoorlocation.util.IndoorLocationUtil
import com.tencent.easyearn.module.IMyTaskCallback
import com.tencent.easyearn.module.IMyTaskController
import com.tencent.easyearn.module.ImoduleProxy
import com.tencent.easyearn.module.model.TaskBriefInfo
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.service.navi.NaviDialog
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

import org.slf4j.LoggerFactory

/**
 * Takes the module proxy whose current activity supplies every Context, string resource and dialog
 * host used below.
 */
class IndoorLocationTaskListController(mProxy: ImoduleProxy) : IMyTaskController {
    private val logger = LoggerFactory.getLogger(IndoorLocationTaskListController::class.java)
    var proxy: ImoduleProxy = mProxy
    /**
     * Null until setTaskListCallback runs; every use goes through a safe call, so results arriving
     * before then reach no listener.
     */
    private var taskCallback: IMyTaskCallback? = null

    // 非WiFi环境下上传前是否弹出提醒
    private var isShowDialog = true

    override fun getTaskExtralView(): View {
        // Inflated with a null parent, so layout params declared on the layout's root element are
        // not applied to the returned view.
        val extraView = LayoutInflater.from(proxy.currentActivity).inflate(R.layout.il_location_item_my_task_extra, null)
        return extraView
    }

    override fun updateTaskView(extralView: View, item: TaskListItem) {
        // A new holder is built on each refresh and looks up all eight child views again; it holds
        // nothing but those references.
        val viewHolder = IndoorLocationViewHolder(extralView)
        // 刷新操作按钮的样式和状态
        refreshActionView(viewHolder, item, CollectRepository.queryCollectEntity(item.orderId))
    }

    /**
     * 手动点击开始上传
     */
    override fun startUpload(item: TaskListItem) {
        // Three paths: with no network a toast is shown and nothing uploads; on Wi-Fi the upload
        // starts at once; on any other network the user is asked first, unless an earlier confirm
        // was made with the checkbox ticked.
        if (NetworkUtil.isNetworkAvailable()) {
            if (NetworkUtil.isWifi()) {
                // The request wraps a fresh IndoorLocationTaskListItem, and responseCallback casts
                // request.data back to that type, so all three upload paths must keep building it
                // this way.
                val request = UploadRequest.buildRequest(IndoorLocationTaskListItem(item.walkTaskInfo, item.checkState))
                request.setCallback(responseCallback)
                IndoorLocationUploadManager.startUpload(request)
            } else {
                if (isShowDialog) {
                    val dialog = CommonCheckDialog(proxy.currentActivity as Context, proxy.currentActivity.getString(R.string.wifi_notification))
                    dialog.setDefaultCheckStatus(false)
                    dialog.setBtnString(proxy.currentActivity.getString(R.string.cancel), proxy.currentActivity.getString(R.string.confirm))
                    dialog.setBtnClickListener(
                        {
                            // Cancelling reports the commit as finished with false, the same
                            // signal onFailed sends; isShowDialog is left alone, so the prompt
                            // appears again next time.
                            taskCallback?.onCommitFinish(item.orderId, false)
                            dialog.dismiss()


                        }, {
                            // A ticked box means stop asking: isShowDialog turns false only when
                            // the box was ticked at confirm, and it starts unticked from the
                            // default set above.
                            isShowDialog = !(dialog.getCheckStatus())
                            val request =
                                UploadRequest.buildRequest(IndoorLocationTaskListItem(item.walkTaskInfo, item.checkState))
                            request.setCallback(responseCallback)
                            IndoorLocationUploadManager.startUpload(request)
                            dialog.dismiss()

                        }
                    )


                    dialog.show()
                } else {
                    val request =
                        UploadRequest.buildRequest(IndoorLocationTaskListItem(item.walkTaskInfo, item.checkState))
                    request.setCallback(responseCallback)
                    IndoorLocationUploadManager.startUpload(request)
                }

            }
        } else {
            ToastUtil.toastStr(proxy.currentActivity.getString(R.string.il_no_network_connect))
        }
    }

    /**
     * 放弃
     */
    override fun onTaskCancleClick(item: TaskListItem) {
        // An exclusive value of 1 selects the no-limit wording of the cancel tip; every other
        // value, including 0, gets the standard tip.
        var dialogTip = if (item.walkTaskInfo.exclusive == 1) {
            proxy.currentActivity.getString(R.string.common_task_cancel_tips_no_limit)
        } else {
            proxy.currentActivity.getString(R.string.common_task_cancel_tips)
        }

        val commonDialog = CommonDialog(proxy.currentActivity as Context, dialogTip)
        commonDialog.setBtnClickListener(
            {
                commonDialog.dismiss()


            }, {
                // Only the confirm button releases the task; the 1 is passed on as the
                // isCancelByUser argument of the release request.
                cancelTaskByUser(item, 1)
                commonDialog.dismiss()

            }
        )


        commonDialog.show()
    }

    /**
     * 点击我的任务中的任务
     */
    override fun onTaskListItemClick(item: TaskListItem) {
        // Rows in state 7 are stopped with a toast before any dialog is created, so neither the
        // audit page nor the detail page opens during an upload.
        if (item.taskLocalState == 7) {// 上传中
            ToastUtil.toastStr("请等待当前任务上传完成")
            return
        }

        val dialog = TransparentLoadingDialog(proxy.currentActivity as Context, R.style.transparentDialog)
        // Audit-finished tasks read the trace and check-result files off the main thread; when
        // both exist, the built audit item is stored in IndoorLocationDataMgr before the audit
        // screen opens, and if either is missing the loader is dismissed and nothing opens.
        if (item.isTaskAuditFinish()) { // 跳到审核页面
            dialog.show()
            GlobalScope.launch (Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    val auditItem = fetchAuditData(item)
                    dialog.dismiss()
                    if (auditItem != null) {
                        IndoorLocationDataMgr.packageSubwayAuditItem(auditItem)
                        // Error type 1 opens the audit screen with true; any other value opens it
                        // with false.
                        if (auditItem.audit_station_error_type == 1) { // 站点错误
                            SubwayAuditActivity.launch(proxy.currentActivity as Context, true)
                        } else {// 一般错误
                            SubwayAuditActivity.launch(proxy.currentActivity as Context, false)
                        }
                    }
                }
            }
        } else if (item.isTaskNotCommitted()) { // 跳到详情页
            // The detail launch passes only a Context, so the copied item travels through
            // IndoorLocationDataMgr; tasks that are neither audit-finished nor uncommitted do
            // nothing on click.
            IndoorLocationDataMgr.packageDetailItem(IndoorLocationDetailItem.copyData(item))
            IndoorLocationDetailActivity.launch(proxy.currentActivity as Context)
        }
    }

    override fun onPageRequestSuccess(taskList: MutableList<TaskListItem>?) {
        // do nothing
    }

    override fun requestOfflineTaskList() {
        // do nothing
    }

    override fun setTaskListCallback(callback: IMyTaskCallback?) {
        taskCallback = callback
    }

    /**
     * 点击检查结果
     */
    override fun onTaskCheckResultClick(item: TaskListItem) {
        val url = item.walkTaskInfo.receipt
    }

    /**
     * 任务列表项删除时，删除采集进度
     */
    override fun onTaskClean(taskBriefInfo: TaskBriefInfo?) {
        // A null brief info is ignored; otherwise the saved collect progress for that order is
        // cleared.
        taskBriefInfo?.let {
            IndoorLocationUtil.clearCollectionInfo(it.orderId)
        }
    }

    /**
     * Every control is first reset to GONE and the action button disabled, then only what the
     * state needs is turned on, so no control keeps a visibility or enabled flag from an earlier
     * call on the same view. It also writes canUpload, and in one branch taskLocalState, back onto
     * the item.
     */
    private fun refreshActionView(
        viewHolder: IndoorLocationViewHolder,
        item: TaskListItem,
        collectEntity: CollectEntity?
    ) {
        // The tags are how clickListener and clickToCollect get the item back, by casting the
        // clicked view's tag.
        viewHolder.btAction.tag = item
        viewHolder.btNavi.tag = item
        viewHolder.btContinueCollect.tag = item
        viewHolder.progress.visibility = View.GONE
        viewHolder.tvUploadProgress.visibility = View.GONE
        viewHolder.pbUploadProgress.visibility = View.GONE
        viewHolder.btAction.visibility = View.GONE
        viewHolder.btNavi.visibility = View.GONE
        viewHolder.btContinueCollect.visibility = View.GONE
        viewHolder.tvTip.visibility = View.GONE

        viewHolder.btAction.setEnabled(false)
        if (item.taskLocalState == 7) {// 上传中
            viewHolder.pbUploadProgress.visibility = View.VISIBLE
            item.canUpload = true
            // The flicker bar and its percent text are INVISIBLE rather than GONE and are still
            // filled in below, so they keep their space and hold the current value while only the
            // plain progress bar shows.
            viewHolder.progress.visibility = View.INVISIBLE
            viewHolder.tvUploadProgress.visibility = View.INVISIBLE
            var progress = 0
            // With a totalSize of 0 the percent stays 0 and no division happens; any computed
            // value of 100 or more is shown as 99 while the row is in state 7.
            if (item.totalSize > 0) {
                progress = (item.uploadedSize / item.totalSize * 100).toInt()
                if (progress >= 100) {
                    progress = 99
                }
            }
            viewHolder.progress.setProgress(progress.toFloat())
            viewHolder.tvUploadProgress.text = progress.toString() + "%"
        } else if (item.taskLocalState == 8) { // 等待重试
            // State 8 shows resubmit, continue-collect, the tip and navigation together, and marks
            // the item uploadable.
            viewHolder.btAction.visibility = View.VISIBLE
            viewHolder.btAction.setEnabled(true)
            viewHolder.btAction.setOnClickListener(clickListener)
            viewHolder.btAction.text = "重新提交"
            viewHolder.btContinueCollect.text = "继续采集"
            viewHolder.btContinueCollect.setOnClickListener(clickListener)
            viewHolder.btContinueCollect.visibility = View.VISIBLE
            viewHolder.tvTip.visibility = View.VISIBLE
            viewHolder.btNavi.visibility = View.VISIBLE
            viewHolder.btNavi.setOnClickListener(clickListener)
            item.canUpload = true
        } else {  // 其他状态
            viewHolder.btAction.visibility = View.VISIBLE
            viewHolder.btAction.setEnabled(true)
            viewHolder.btAction.setOnClickListener(clickListener)
            viewHolder.btNavi.visibility = View.VISIBLE
            viewHolder.btNavi.setOnClickListener(clickListener)
            // No stored entity, or one still at its initial step, counts as not started: the
            // action button offers collecting and upload is not allowed.
            if (collectEntity == null || collectEntity.isCollectInit()) { // 去采集
                viewHolder.btAction.setText("去采集")
                item.canUpload = false
            } else {// 继续采集
                // A complete entity sets the item's local state to 6 and offers both submit and
                // continue-collect; a partial one offers only continue and keeps canUpload false.
                if (collectEntity.isCollectComplete()) {
                    item.taskLocalState = 6
                    viewHolder.btAction.setText("提交")
                    viewHolder.btContinueCollect.text = "继续采集"
                    viewHolder.btContinueCollect.setOnClickListener(clickListener)
                    viewHolder.btContinueCollect.visibility = View.VISIBLE
                    item.canUpload = true
                } else {
                    viewHolder.btAction.setText("继续采集")
                    item.canUpload = false

                }
            }
        }
    }

    /**
     * 用户主动取消任务
     */
    private fun cancelTaskByUser(item: TaskListItem, isCancelByUser: Int) {
        // The release flow runs upstream on IO while results are collected on Main, so toasts and
        // callbacks run on the UI thread. A false result only shows a busy toast; true notifies
        // the list, drops the order from the upload manager and clears the saved collect progress.
        GlobalScope.launch (Dispatchers.Main){
            WalkTaskNetWorkService.releaseTask(
                item.zid, item.taskID,
                item.orderId, isCancelByUser
            ).flowOn(Dispatchers.IO)
                .collectLatest {
                    if (!it) {
                        ToastUtil.toastStr("网络繁忙，请稍后再试")
                    } else {
                        ToastUtil.toastStr("释放成功")
                        taskCallback?.onTaskCancled(item.orderId)
                        IndoorLocationUploadManager.removeOrderId(item.orderId)
                        IndoorLocationUtil.clearCollectionInfo(item.orderId)
                    }
                }
        }


    }

    /**
     * Holds the row's child views by id; the inflated layout must contain all eight ids, or
     * construction fails on the non-null properties.
     */
    class IndoorLocationViewHolder(view: View) {
        val tvExtraInfo: TextView = view.findViewById(R.id.detail)
        val btNavi: Button = view.findViewById(R.id.bt_navi)
        val btAction: Button = view.findViewById(R.id.bt_action)
        val pbUploadProgress: ProgressBar = view.findViewById(R.id.pbUpload)
        val tvTip: TextView = view.findViewById(R.id.upload_tip)
        val btContinueCollect: Button = view.findViewById(R.id.bt_continue_collect)
        val progress: FlickerProgressBar = view.findViewById(R.id.progress)
        val tvUploadProgress: TextView = view.findViewById(R.id.uploadProgress)
    }

    /**
     * Shared by every upload started here; both success and failure notify the list with the order
     * id and remove that order from the upload manager, and failure also toasts the response
     * type's message.
     */
    private val responseCallback = object : IUploadRequest.OnResponseCallback {
        override fun onProcess(vararg args: Any?) {
            // do nothing
        }

        override fun onSuccess(response: IUploadResponse<*>) {
            val data = response.request.data as IndoorLocationTaskListItem
            taskCallback?.let {
                it.onCommitFinish(data.orderid, true)
            }
            IndoorLocationUploadManager.removeOrderId(data.orderid)
        }

        override fun onFailed(response: IUploadResponse<*>) {
            val data = response.request.data as IndoorLocationTaskListItem
            ToastUtil.toastStr(response.type.msg)
            taskCallback?.let {
                it.onCommitFinish(data.orderid, false)
            }
            IndoorLocationUploadManager.removeOrderId(data.orderid)
        }
    }

    /**
     * Returns early when Utils.isFastDoubleClick(1000) reports a repeat tap, then dispatches by
     * view id; the three checks are independent ifs, but each view has only one id.
     */
    private val clickListener = View.OnClickListener { v ->

        if (Utils.isFastDoubleClick(1000)) {
            return@OnClickListener
        }
        if (v.id == R.id.bt_action) {
            if (null == v.tag) return@OnClickListener
            val item: TaskListItem = v.tag as TaskListItem
            this.onActionClick(v, item)
        }
        if (v.id == R.id.bt_navi) {
            if (null == v.tag) return@OnClickListener
            val item: TaskListItem = v.tag as TaskListItem
            // Navigation opens NaviDialog at the task's latitude and longitude.
            NaviDialog(proxy.currentActivity as Context, item.walkTaskInfo.lat, item.walkTaskInfo.lng).show()
        }
        if (v.id == R.id.bt_continue_collect) {
            // Without location permission this only requests it, so the user must tap again once
            // it is granted.
            if (PermissionObject.hasLocatePermissions()) { // 有权限
                clickToCollect(v)
            } else {
                // 申请权限
                PermissionObject.applyLocatePermission(proxy.currentActivity as Context)
            }

        }
    }


    private fun onActionClick(view: View, item: TaskListItem) {
        // The collect entity is queried fresh here instead of reusing the one from the last
        // refresh. Complete collection with a network connection opens a confirm dialog whose
        // confirm button only calls onUploadStart on the list callback; any other progress goes to
        // clickToCollect.
        if (CollectRepository.queryCollectEntity(item.orderId).isCollectComplete()) {
            // 已完成采集
            if (!NetworkUtil.isNetworkAvailableShowToast()) {
                // 无网络
                ToastUtil.toastStr("当前无网络链接")
                return
            }

            val dialog = CommonDialog(proxy.currentActivity as Context, "确认提交任务包？\n提交后，任务包将不可再修改")
            dialog.setBtnClickListener(
                {
                    dialog.dismiss()


                }, {

                    dialog.dismiss()
                    taskCallback?.onUploadStart(item.orderId)
                }
            )
            dialog.show()
        } else {
            this.clickToCollect(view)
        }
    }

    /**
     * 获取审核信息
     */
    private fun fetchAuditData(taskListItem: TaskListItem): SubwayAuditItem? {
        // Called on the IO dispatcher from onTaskListItemClick. Returns null as soon as either
        // file read gives null, so a missing trace skips the check-result read; the trace is
        // wrapped in a SubwayTrace with an empty string and 0 as its first two arguments before
        // the audit item is built.
        val taskId = taskListItem.taskID

        //获取回放信息
        val traceData = SubwayFileManager.getSubwayTrace(taskId)
        logger.debug("trace data:" + JsonUtil.objectToJson(traceData))
        if (traceData == null) {
            return null
        }
        val subwayTrace = SubwayTrace("", 0, traceData)

        //获取检测信息
        val auditData = SubwayFileManager.getSubwayCheckResult(taskId)
        logger.debug("audit data:" + JsonUtil.objectToJson(auditData))
        if (auditData == null) {
            return null
        }

        // 构建数据结构
        val auditItem = SubwayAuditItem.build(subwayTrace, auditData)
        logger.debug("auditItem:" + JsonUtil.objectToJson(auditItem))
        return auditItem
    }

    /**
     * Requires the view's tag to be a TaskListItem. Progress at its initial step goes to the
     * detail page first; otherwise collection starts directly, with the continue flag true when
     * the copied item's state is 2 or more, so state 1 starts fresh and state 3 continues.
     */
    private fun clickToCollect(view: View) {
        val item = view.tag as TaskListItem
        if (CollectRepository.queryCollectEntity(item.orderId).isCollectInit()) {
            // 未采集 跳转之前的图文字描述页面
            IndoorLocationDataMgr.packageDetailItem(IndoorLocationDetailItem.copyData(item))
            IndoorLocationDetailActivity.launch(proxy.getCurrentActivity() as Context)
        } else {
            // 直接进入采集
            val collectItem = IndoorLocationDetailItem.copyData(item)
            val isContinueCollect =
                if (collectItem.state < 2) false else true
            IndoorLocationTaskMgr.startTask(proxy.getCurrentActivity() as Context, collectItem, isContinueCollect)
        }
    }

}
