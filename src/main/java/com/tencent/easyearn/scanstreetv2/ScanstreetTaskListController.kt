/*
 * Connects street-collection tasks to the generic "my task" list through IMyTaskController. The
 * host inflates each row's extra area with getTaskExtralView. updateTaskView then binds it,
 * choosing which buttons show from the local collection record and taskLocalState, and one shared
 * click listener dispatches the buttons to collect, navigate, edit or request an upload.
 * startUpload checks the account, the record and the network, then passes an UploadRequest to
 * ScanStreetUploadManager; the manager's results come back through responseCallback and are
 * forwarded to the host's IMyTaskCallback. That callback must be registered with
 * setTaskListCallback first, or the notifications are skipped.
 */
package com.tencent.easyearn.scanstreetv2

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.CommonCheckDialog
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.FlickerProgressBar
import com.tencent.easyearn.common.widget.OnAntiFastClickListener
import com.tencent.easyearn.module.IMyTaskCallback
import com.tencent.easyearn.module.IMyTaskController
import com.tencent.easyearn.module.ImoduleProxy
import com.tencent.easyearn.module.model.TaskBriefInfo
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.entity.ScanStreetTaskListItem
import com.tencent.easyearn.scanstreetv2.framework.StreetTaskOperator
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetPictureOperator
import com.tencent.easyearn.scanstreetv2.ui.preview.StreetAuditActivity
import com.tencent.easyearn.scanstreetv2.ui.preview.StreetAuditObject
import com.tencent.easyearn.scanstreetv2.ui.preview.StreetErrorAuditActivity
import com.tencent.easyearn.scanstreetv2.ui.streettask.edit.CollectionEditActivity
import com.tencent.easyearn.scanstreetv2.ui.tasklist.upload.ScanStreetUploadManager
import com.tencent.easyearn.scanstreetv2.ui.tasklist.upload.UploadRequest
import com.tencent.easyearn.scanstreetv2.utils.ScanStreetUtil
import com.tencent.easyearn.service.navi.NaviDialog
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse
import com.tencent.easyearn.streetbasev2.track.StreetTracker
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import com.tencent.routebase.utils.NetworkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 我的任务控制接口
 */
class ScanstreetTaskListController(val proxy: ImoduleProxy) : IMyTaskController {

    companion object {
        const val TAG = "ScanstreetTaskListController"
    }

    /**
     * Host callback registered through setTaskListCallback; every notification uses a safe call,
     * so events are dropped while this is null.
     */
    private var taskCallback: IMyTaskCallback? = null

    /**
     * Whether a non-Wi-Fi upload asks for confirmation first; it turns false once the user
     * confirms with the dialog's check box ticked, for the rest of this controller's life.
     */
    private var isShowDialog = true

    /**
     * Created lazily on first use, so it stays bound to whichever activity was current at that
     * moment.
     */
    private val loadingDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog(
            proxy.currentActivity,
            "加载中...."
        )
    }

    /**
     * One listener is shared by all four buttons of every row; the row's data travels in each
     * button's tag rather than in the listener.
     */
    private val onAntClickListener = object : OnAntiFastClickListener() {

        override fun onAntiFastClick(v: View) {
            // The tag is set in updateTaskView before the listener is attached, so every button
            // bound there carries a ScanStreetTaskListItem.
            val item = v.tag as ScanStreetTaskListItem
            when (v.id) {
                R.id.btnCollect -> {// 采集
                    ScanStreetUtil.launchDetailActivity(proxy.currentActivity, item)
                }
                R.id.btnUpload -> {// 提交
                    // No upload is started here; the host is only told the order id, and the
                    // actual request is built in startUpload.
                    taskCallback?.onUploadStart(item.orderid)
                }
                R.id.btnNavigate -> {// 导航
                    NaviDialog(proxy.currentActivity, item.lat, item.lng).show()
                }
                R.id.btnEdit -> {    //编辑
                    // With no local data there is nothing to edit, so the user is told to release
                    // the task and collect it again.
                    if (ScanStreetUtil.isLocalDataEmpty(item.orderId.toString())) {
                        ToastUtil.toastStr("本地数据为空，请释放后重新采集")
                    } else {
                        val dto = StreetTaskDAL.search(item.orderId.toString())
                        // Forces the stored collect state to 4 before the editor opens, writing to
                        // the DAL only when the value actually changes.
                        if (dto != null && dto.collectState != 4) {
                            dto.collectState = 4
                            StreetTaskDAL.saveOrUpdateCollection(dto)
                        }
                        val intent = Intent()
                        intent.putExtra(
                            "EXTRA_KEY_TASK_ID",
                            dto.orderId
                        )
                        // The editor is always opened with task status 1 from this entry point.
                        intent.putExtra(
                            "EXTRA_KEY_TASK_STATUS",
                            1
                        )
                        intent.putExtra("EXTRA_KEY_TASK_TYPE", item.taskType)
                        intent.setClass(proxy.currentActivity, CollectionEditActivity::class.java)
                        proxy.currentActivity.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun setTaskListCallback(callback: IMyTaskCallback) {
        this.taskCallback = callback
    }

    /**
     * Rebinds a row on every call: it builds fresh view lookups, re-tags and re-attaches the
     * listener, then sets visibility and item.canUpload in each branch, so a recycled view never
     * keeps another task's state.
     */
    override fun updateTaskView(extralView: View, item: TaskListItem) {
        val stateItem = ScanStreetTaskListItem(item.walkTaskInfo, item.checkState)
        val holder = ExtraViewHolder(extralView)
        holder.btnNavigate.tag = stateItem
        holder.btnCollect.tag = stateItem
        holder.btnUpload.tag = stateItem
        holder.btnEdit.tag = stateItem

        holder.btnNavigate.setOnClickListener(onAntClickListener)
        holder.btnCollect.setOnClickListener(onAntClickListener)
        holder.btnUpload.setOnClickListener(onAntClickListener)
        holder.btnEdit.setOnClickListener(onAntClickListener)

        // Local data takes precedence over taskLocalState: an empty local record always shows
        // "去采集" and disables upload, whatever the server-side state is.
        if (ScanStreetUtil.isLocalDataEmpty(item.orderId.toString())) {//本地数据为空
            holder.btnCollect.text = "去采集"
            holder.btnCollect.visibility = View.VISIBLE
            holder.pbUploadProgress.visibility = View.GONE
            holder.progress.visibility = View.GONE
            holder.tvUploadProgress.visibility = View.GONE
            holder.btnUpload.visibility = View.GONE
            holder.btnEdit.visibility = View.GONE
            item.canUpload = false
        } else {//本地有数据
            when (item.taskLocalState) {
                // State 6 splits on the stored editState. Below 1, only navigate and edit are
                // shown and upload stays off. Otherwise edit is hidden and the upload button is
                // enabled, so the user must edit before submitting.
                6 -> {//采集完成
                    //判断编辑状态
                    if (StreetTaskDAL.search(stateItem.orderId).editState < 1) {//未编辑
                        holder.btnNavigate.visibility = View.VISIBLE
                        holder.btnCollect.visibility = View.GONE
                        holder.pbUploadProgress.visibility = View.GONE
                        holder.progress.visibility = View.GONE
                        holder.tvUploadProgress.visibility = View.GONE
                        holder.tvUploadState.visibility = View.GONE
                        holder.btnEdit.visibility = View.VISIBLE
                        holder.btnUpload.visibility = View.GONE
                        item.canUpload = false
                    } else {            //已经编辑
                        holder.btnNavigate.visibility = View.VISIBLE
                        holder.btnCollect.visibility = View.GONE
                        holder.pbUploadProgress.visibility = View.GONE
                        holder.progress.visibility = View.GONE
                        holder.tvUploadProgress.visibility = View.GONE
                        holder.tvUploadState.visibility = View.GONE
                        holder.btnEdit.visibility = View.GONE
                        holder.btnUpload.visibility = View.VISIBLE
                        item.canUpload = true
                    }
                }
                // State 8 offers upload again, relabelled, and shows the upload-state text as
                // well.
                8 -> {//需重新提交
                    holder.btnNavigate.visibility = View.VISIBLE
                    holder.btnCollect.visibility = View.GONE
                    holder.btnEdit.visibility = View.GONE
                    holder.btnUpload.visibility = View.VISIBLE
                    holder.pbUploadProgress.visibility = View.GONE
                    holder.progress.visibility = View.GONE
                    holder.tvUploadProgress.visibility = View.GONE
                    holder.tvUploadState.visibility = View.VISIBLE
                    holder.btnUpload.text = "重新提交"
                    item.canUpload = true
                }
                // State 7 hides every action and shows progress only; canUpload stays true.
                7 -> {//上传中
                    holder.btnNavigate.visibility = View.GONE
                    holder.btnCollect.visibility = View.GONE
                    holder.btnUpload.visibility = View.GONE
                    holder.btnEdit.visibility = View.GONE
                    holder.pbUploadProgress.visibility = View.VISIBLE
                    // The percentage is 0 when totalSize is 0, which avoids dividing by zero, and
                    // it is capped at 99: a computed 100 or more is shown as 99, so the bar never
                    // reads full while state 7 still holds.
                    val progress = if (item.totalSize > 0)
                        (item.uploadedSize / item.totalSize * 100).toInt().let {
                            if (it >= 100) 99 else it
                        } else 0
                    holder.progress.progress = progress.toFloat()
                    holder.tvUploadProgress.text = "$progress%"
                    holder.progress.visibility = View.VISIBLE
                    holder.tvUploadProgress.visibility = View.VISIBLE
                    holder.tvUploadState.visibility = View.GONE
                    item.canUpload = true
                }
                else -> {//未采集完成
                    // Any other state, including those below 6, is treated as unfinished
                    // collection.
                    holder.btnCollect.text = "继续采集"
                    holder.btnCollect.visibility = View.VISIBLE
                    holder.btnUpload.visibility = View.GONE
                    item.canUpload = false
                    holder.btnNavigate.visibility = View.VISIBLE
                    holder.tvUploadState.visibility = View.GONE
                    holder.btnEdit.visibility = View.GONE
                    holder.pbUploadProgress.visibility = View.GONE
                    holder.progress.visibility = View.GONE
                    holder.tvUploadProgress.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Looks up the views by id from the street_my_task_item_extra layout; the casts fail if the
     * view passed in lacks any of these ids.
     */
    private class ExtraViewHolder(view: View) {
        val pbUploadProgress: ProgressBar = view.findViewById(R.id.pbUpload) as ProgressBar
        val btnUpload: Button = view.findViewById(R.id.btnUpload) as Button
        val btnCollect: Button = view.findViewById(R.id.btnCollect) as Button
        val btnNavigate: Button = view.findViewById(R.id.btnNavigate) as Button
        val tvUploadState: TextView = view.findViewById(R.id.tvUploadState) as TextView
        val btnEdit: Button = view.findViewById(R.id.btnEdit) as Button
        val progress: FlickerProgressBar = view.findViewById(R.id.progress) as FlickerProgressBar
        val tvUploadProgress: TextView = view.findViewById(R.id.uploadProgress) as TextView
    }

    //点击释放任务，成功释放
    override fun onTaskCancleClick(item: TaskListItem) {
        // Releasing asks for confirmation first; exclusive tasks get the short message without the
        // two-hour re-claim warning.
        val stateItem = ScanStreetTaskListItem(item.walkTaskInfo, item.checkState)
        var msg = "确认释放任务？\n释放后，该任务2小时内不可再次领取"
        if (item.exclusive == 1) {
            msg = "确认释放任务？"
        }
        val cancleDialog = CommonDialog(proxy.currentActivity, msg)
        // The first lambda is the cancel button and only closes the dialog; the second runs the
        // release and then closes it.
        cancleDialog.setBtnClickListener({ cancleDialog.dismiss() }, {
            cancelTaskByUser(item, stateItem, 1)
            cancleDialog.dismiss()
        })
        cancleDialog.show()
    }

    /**
     * Releases the task through StreetTaskOperator on the IO scheduler and handles the result on
     * the main thread. Only a true result deletes local pictures and notifies the host.
     */
    private fun cancelTaskByUser(
        item: TaskListItem,
        stateItem: ScanStreetTaskListItem,
        isCancelByUser: Int
    ) {
        var oper =
            StreetTaskOperator(stateItem.getZid(), stateItem.getBlockId(), stateItem.getOrderid())
        // The subscription is not kept, so nothing unsubscribes it if the screen goes away before
        // the result arrives.
        oper.cancelByUser(isCancelByUser).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Subscriber<Any>() {
            override fun onNext(o: Any?) {
                // The Boolean cast makes Kotlin resolve this call to the more specific onNext(suc:
                // Boolean) overload below, not recurse into this onNext(Any?).
                onNext(o as Boolean)
            }

            override fun onCompleted() {}

            // Errors are only reported through FeedBack; the user sees no toast in this path.
            override fun onError(e: Throwable) {
                FeedBack.report(
                    e,
                    Module.STREET,
                    "cancelRegion"
                )
            }

            fun onNext(suc: Boolean) {
                if (!suc) {
                    ToastUtil.toastStr("网络繁忙，请稍后再试")
                } else {
                    // A release after collection finished (state 6) is tracked and reported
                    // separately from an ordinary release.
                    if (item.taskLocalState == 6) {
                        LogUtil.d(TAG, "collection completed canceled")
                        StreetTracker.TaskUpload.reportTaskCollectedCancel()
                        FeedBack.report(
                            "cancel by user orderID: " + item.orderId + " and finished",
                            MsgType.NETWORK,
                            Module.STREET,
                            "cancelTaskByUser"
                        )
                    } else {
                        LogUtil.d(TAG, "normal canceled")
                        StreetTracker.TaskUpload.reportTaskCancel()
                        FeedBack.report(
                            "cancel by user orderID: " + item.orderId,
                            MsgType.NETWORK,
                            Module.STREET, "cancelTaskByUser"
                        )
                    }

                    ToastUtil.toastStr("释放成功")
                    // Local pictures are deleted asynchronously before the host is told, so the
                    // list can drop the row while the deletion is still running.
                    StreetPictureOperator.deleteStreetTaskAsync(stateItem.orderId)
                    taskCallback?.onTaskCancled(stateItem.orderid)
                }
            }
        })
    }

    /**
     * Inflated with a null parent, so the host decides how the returned view is attached.
     */
    override fun getTaskExtralView(): View {
        return LayoutInflater.from(proxy.currentActivity)
            .inflate(R.layout.street_my_task_item_extra, null)
    }

    override fun onTaskListItemClick(item: TaskListItem) {
        ScanStreetTaskListItem(item.walkTaskInfo, item.checkState)
        LogUtil.d(
            TAG,
            "local collection data is: " + JsonUtil.objectToJson(StreetTaskDAL.search(item.orderId.toString()))
        )
        // States up to 6 open the collection detail and states from 10 open the audit page; 7, 8
        // and 9 do nothing on a row click.
        when {
            item.taskLocalState <= 6 -> ScanStreetUtil.launchDetailActivity(
                proxy.currentActivity,
                ScanStreetTaskListItem(
                    item.walkTaskInfo,
                    item.checkState
                )
            )
            item.taskLocalState >= 10 -> {
                startAuditPage(item)
            }
        }
    }


    override fun onTaskCheckResultClick(item: TaskListItem) {
        startAuditPage(item)
    }

    /**
     * 采集完成提交
     * @param item TaskListItem
     */
    override fun startUpload(item: TaskListItem) {
        // Without a local collection record the upload quietly stops, and the host gets no
        // onCommitFinish.
        var dto = StreetTaskDAL.search(item.orderId.toString())
            ?: return

        // An empty open id stops the upload, with only a FeedBack report and no callback to the
        // host.
        if (AccountInfo.getUserOpenId().isEmpty()) {
            FeedBack.report(
                "upload task error: because of empty openId" + JsonUtil.objectToJson(item.walkTaskInfo),
                MsgType.NETWORK,
                Module.STREET,
                "startUpload"
            )
            return
        }

        // A missing task id, including the literal text "null", is filled in from the list item
        // and saved before the request is built from the item.
        if (dto.taskId == null || dto.taskId.isEmpty() || dto.taskId == "null") {
            dto.taskId = item.taskID
            StreetTaskDAL.saveOrUpdateCollection(dto)
        }

        if (NetworkUtil.isNetworkAvailable(proxy.currentActivity)) {
            // An empty region id aborts the upload after a report, before any request is created.
            if (item.walkTaskInfo.getRegion_id().isEmpty()) {
                FeedBack.report(
                    "upload task error: because of empty taskID" + JsonUtil.objectToJson(item.walkTaskInfo),
                    MsgType.NETWORK,
                    Module.STREET,
                    "startUpload"
                )
                return
            }
            // On Wi-Fi the upload starts at once. On other networks it waits for confirmation
            // unless isShowDialog is false, and then it starts without asking.
            if (NetworkUtil.isWifi(proxy.currentActivity)) {
                val request =
                    UploadRequest.buildRequest(ScanStreetTaskListItem(item.walkTaskInfo, item.checkState))
                request.setCallback(responseCallback)
                ScanStreetUploadManager.getInstance().startRequest(request)
            } else if (isShowDialog) {
                val dialog = CommonCheckDialog(
                    proxy.currentActivity,
                    proxy.currentActivity.getString(R.string.wifi_notification)
                )
                dialog.setDefaultCheckStatus(false)
                dialog.setBtnString(
                    proxy.currentActivity.getString(R.string.cancel),
                    proxy.currentActivity.getString(R.string.confirm)
                )
                // Cancelling reports the commit as unsuccessful so the host can leave the upload
                // state.
                dialog.setBtnClickListener({
                    taskCallback?.onCommitFinish(item.orderId, false)
                    dialog.dismiss()
                }, {
                    // The check box is read only on confirm; ticking it and then cancelling leaves
                    // the dialog enabled.
                    isShowDialog = !dialog.checkStatus
                    val request = UploadRequest.buildRequest(
                        ScanStreetTaskListItem(
                            item.walkTaskInfo,
                            item.checkState
                        )
                    )
                    request.setCallback(responseCallback)
                    ScanStreetUploadManager.getInstance().startRequest(request)
                    dialog.dismiss()
                })
                dialog.show()
            } else {
                val request =
                    UploadRequest.buildRequest(ScanStreetTaskListItem(item.walkTaskInfo, item.checkState))
                request.setCallback(responseCallback)
                ScanStreetUploadManager.getInstance().startRequest(request)
            }
        } else {
            // With no network the host gets only a toast, no onCommitFinish.
            ToastUtil.toastStr(proxy.currentActivity.getString(R.string.street_no_network_connect))
        }
    }

    /**
     * 回调
     */
    private val responseCallback = object : IUploadRequest.OnResponseCallback {
        override fun onSuccess(response: IUploadResponse<*>) {
            val item = response.request.getData() as ScanStreetTaskListItem
            LogUtil.d(
                TAG,
                "upload " + JsonUtil.objectToJson(response.request.getData()) + " success"
            )
            taskCallback?.onCommitFinish(item.orderid, true)
            // Success and failure both remove the order id from the upload manager once the host
            // has been notified.
            ScanStreetUploadManager.getInstance().removeOrderId(item.orderId)
        }

        // Progress is forwarded only when the arguments match exactly (String, Int, Int). The
        // string becomes the order id, and the third argument is passed before the second; a
        // string that cannot be parsed as a Long is caught and printed.
        override fun onProcess(vararg args: Any?) {
            LogUtil.d(TAG, "upload " + JsonUtil.objectToJson(args) + " onProcess")
            try {
                if (args.size == 3 && args[0] is String && args[1] is Int && args[2] is Int) {
                    taskCallback?.onUploadProgress(
                        (args[0] as String).toLong(),
                        (args[2] as Int).toLong(), (args[1] as Int).toLong()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFailed(response: IUploadResponse<*>) {
            val item = response.request.getData() as ScanStreetTaskListItem
            LogUtil.d(
                TAG,
                "upload " + JsonUtil.objectToJson(response.type) + " failed"
            )
            // The failure type's own message is shown to the user as a toast.
            ToastUtil.toastStr(response.type.msg)
            taskCallback?.onCommitFinish(item.orderid, false)
            ScanStreetUploadManager.getInstance().removeOrderId(item.orderId)
        }
    }

    override fun onTaskClean(taskBriefInfo: TaskBriefInfo?) {
        // A null argument turns into the text "null" as the order id, because toString is called
        // on the null result of the safe call.
        StreetPictureOperator.deleteStreetTaskAsync(taskBriefInfo?.orderId.toString())
    }

    override fun requestOfflineTaskList() {

    }

    override fun onPageRequestSuccess(taskList: MutableList<TaskListItem>?) {

    }

    /**
     * 启动审核核查的界面
     */
    private fun startAuditPage(item: TaskListItem) {
        // The loading dialog is shown only when it is not already up and the current activity is
        // still alive.
        if (!loadingDialog.isShowing && !proxy.currentActivity.isDestroyed) {
            loadingDialog.show()
        }
        // The audit check runs on the IO dispatcher and its result is applied on Main. The
        // coroutine is in GlobalScope, so it outlives the activity, which is why liveness is
        // checked again before launching.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val taskId = item.taskID
                val isErrorTask = StreetAuditObject.isErrorTask(taskId)
                withContext(Dispatchers.Main) {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    if (!proxy.currentActivity.isDestroyed) {
                        val stateItem = ScanStreetTaskListItem(item.walkTaskInfo, item.checkState)
                        // Error tasks open the error-audit screen with ids passed as strings; all
                        // other tasks open the normal audit screen with the whole list item.
                        if (isErrorTask) {
                            LogUtil.d(TAG, "start error audit page")
                            StreetErrorAuditActivity.launch(
                                proxy.currentActivity,
                                taskId,
                                item.orderId.toString(),
                                stateItem.getPid().toString()
                            )
                        } else {
                            StreetAuditActivity.launch(proxy.currentActivity, item)
                        }
                    }
                }
            }
        }
    }
}
