/*
 * Shows the user's uncommitted packages and lets them upload, pause, submit or release each one.
 * Each time the screen resumes, getPacks loads the list, seeds CTaskDataSource and TaskUserMap,
 * and hands the rows to the adapter. Row buttons go through onAdapterClickListener. An upload
 * first passes a network check and a server beginUpload call, then startUpload queues the package
 * in CTasksController. Controller callbacks in onTaskUploadListener change the state and
 * isWaitingUpload fields of matching items in adapter.tasks and redraw the list, so the adapter's
 * task list is the screen's shared state.
 */
package com.tencent.easyearn.newlyroute.ui.detail

import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import com.tencent.easyearn.common.param.SelectItem
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonSelectDialog
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.log.UploadLog
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.adapter.AdapterUtil
import com.tencent.easyearn.newlyroute.logic.PackageCleaner
import com.tencent.easyearn.newlyroute.logic.submit.ConfirmSubmitter
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource
import com.tencent.easyearn.newlyroute.logic.uploader.tasks.CTasksController
import com.tencent.easyearn.newlyroute.model.MyPkgListItem
import com.tencent.easyearn.newlyroute.model.PkgBriefItem
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository
import com.tencent.easyearn.newlyroute.ui.BaseSafeSubscriber
import com.tencent.easyearn.newlyroute.ui.adapter.PackUnCommitAdapter
import com.tencent.easyearn.submit.OnSubmitListener
import com.tencent.easyearn.upload.tasks.RecordingGroupHolder
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator
import com.tencent.easyearn.util.LogAndCheckInfoUtil
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.routebase.storage.TaskUserMap
import com.tencent.routebase.utils.ClipboardUtil
import com.tencent.routebase.utils.NetworkUtil
import telbelio.Common
import telbelio.Pkg
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PackWaitUploadActivity : PackListBaseActivity() {
    /**
     * Serves every button inside a row; each button's tag must hold its row position as an Int,
     * and the view id picks the action.
     */
    private val onAdapterClickListener = View.OnClickListener { option ->
        if (option.tag == null) return@OnClickListener
        val position = option.tag as Int
        // Positions that are no longer in the adapter are ignored; for example, submitting removes
        // rows, which can leave a bound tag past the end.
        if (position >= adapter.count) return@OnClickListener
        if (option.id == R.id.bt_upload) {
            val item = adapter.getItem(position)
            // While a package is queued, the upload button cancels instead: it clears the flag,
            // pauses the package in the controller and returns without starting anything.
            if (item.isWaitingUpload) {
                item.isWaitingUpload = false
                CTasksController.getInstance().pause(item.pkg_id)
                adapter.notifyDataSetChanged()
                return@OnClickListener
            }
            // Failed, recording-finished and recording-paused packages start an upload. An
            // UPLOADING package toggles: it pauses if the controller is really uploading it, and
            // restarts otherwise. Other states ignore the click.
            when (item.state) {
                Pkg.PkgState.PKG_UPLOADFAIL,
                Pkg.PkgState.PKG_RECORDFINISH,
                Pkg.PkgState.PKG_RECORD_PAUSE -> {
                    LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.NEWLYROUTE, item.pkg_id, item.order_id.toString())
                    checkNetworkAndUpload(item)
                }
                Pkg.PkgState.PKG_UPLOADING -> {
                    if (CTasksController.getInstance().taskUploading(item.pkg_id)) {
                        // 暂停
                        CTasksController.getInstance().pause(item.pkg_id)
                    } else {
                        LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.NEWLYROUTE, item.pkg_id, item.order_id.toString())
                        checkNetworkAndUpload(item)
                    }
                }
                else -> {
                }
            }
        } else if (option.id == R.id.task_continue) {
            // 清除传图缓存信息
            RecordingGroupHolder.getInstance().clean()
            val item = adapter.getItem(position)
            LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.NEWLYROUTE, item.pkg_id, item.order_id.toString())
            // 开启自动继续
            checkNetworkAndUpload(adapter.getItem(position))
        } else if (option.id == R.id.pause) {
            // Pausing marks the package PKG_UPLOADFAIL so its row offers upload again; only the
            // first row with this pkg_id changes.
            val pkgId = adapter.getItem(position).pkg_id
            CTasksController.getInstance().pause(pkgId)
            for (task in adapter.tasks) {
                if (task.pkg_id == pkgId) {
                    task.state = Pkg.PkgState.PKG_UPLOADFAIL
                    break
                }
            }
            adapter.notifyDataSetChanged()
        } else if (option.id == R.id.layout_wait) {
            // 取消等待
            val pkgId = adapter.getItem(position).pkg_id
            // Cancelling the wait pauses the package and clears only isWaitingUpload; its state is
            // left as it was.
            CTasksController.getInstance().pause(pkgId)
            for (task in adapter.tasks) {
                if (task.pkg_id == pkgId) {
                    task.isWaitingUpload = false
                    break
                }
            }
            adapter.notifyDataSetChanged()
        } else if (option.id == R.id.final_upload) {
            onSubmitClick(position, false)
        } else if (option.id == R.id.bt_submit) {
            val button = option as Button
            // Special submission is chosen only when the button's displayed text equals "特殊提交";
            // any other text gives a normal submit.
            onSubmitClick(position, button.text == "特殊提交")
        }
    }

    /**
     * Nothing reaches the server without a network. Once one is available, beginUpload must return
     * SUCCESS before startUpload runs; any other code, or a null response, is toasted and reported
     * instead.
     */
    private fun checkNetworkAndUpload(item: MyPkgListItem) {
        val networkStatusListener = object : NetworkUtil.OnNetworkStatusListener {
            override fun onAvailable() {
                NewlyRouteTaskLifeCycleRepository.instance().beginUpload(item.pkg_id, item.order_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseSafeSubscriber<Common.RspInfo>() {
                            override fun onCompleted() {
                                super.onCompleted()
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                FeedBack.report(e, Module.ROUTE, "begin_upload_package")
                            }

                            override fun onNext(rspInfo: Common.RspInfo?) {
                                // === on enum constants compares identity, which for enums gives
                                // the same result as equals.
                                if (rspInfo != null && rspInfo.code === Common.RspInfo.ReturnCode.SUCCESS) {
                                    startUpload(item)
                                } else {
                                    if (rspInfo != null) {
                                        ToastUtil.toastStr("无法开始上传，服务端返回值:" + rspInfo.code)
                                    } else {
                                        ToastUtil.toastStr("无法开始上传-Server拒绝")
                                    }
                                    FeedBack.report(rspInfo, Module.ROUTE, "begin_upload_package")
                                }
                            }
                        })
            }

            override fun onUnavailable() {
                ToastUtil.toastStr("当前无网络连接")
            }
        }
        NetworkUtil.checkNetworkStatus(this, this, networkStatusListener)
    }

    /**
     * Created on first access and shared by the list view, the click listener and the upload
     * callbacks; its tasks list is modified in place throughout this class.
     */
    val adapter: PackUnCommitAdapter by lazy { PackUnCommitAdapter(this) }

    /**
     * Marks the row as waiting, then registers onTaskUploadListener with the controller before
     * calling update. The update call gets a one-element list holding only this package's id.
     */
    fun startUpload(item: MyPkgListItem) {
        val list = ArrayList<String>()
        list.add(item.pkg_id)
        item.isWaitingUpload = true
        adapter.notifyDataSetChanged()
        CTasksController.getInstance().setListener(onTaskUploadListener)
        CTasksController.getInstance().update(list)
    }

    /**
     * Stops early with a toast when there is no network, so no submit dialog opens offline.
     */
    private fun onSubmitClick(selectedIndex: Int, specialCommit: Boolean) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.toastStr("当前无网络，请稍后重试")
            return
        }
        val currentTask = adapter.getItem(selectedIndex)
        LogAndCheckInfoUtil.uploadAll(UploadPathGenerator.TYPE.NEWLYROUTE, currentTask.pkg_id, currentTask.order_id.toString())
        // Each failure status from -6 to -1 maps to its own toast, and 1 means success; any other
        // status does nothing. For -6, the message shows submitRate times 100, so a rate of 0.8
        // shows as 80.0.
        val onSubmitListener = OnSubmitListener { status, msg ->
            when (status) {
                -6 ->
                    ToastUtil.toastStr("请完成超过" + currentTask.submitRate * 100 + "%后再提交")
                -5 ->
                    ToastUtil.toastStr("任务结束异常")
                -4 -> //校验异常
                    ToastUtil.toastStr("数据校验异常")
                -3 ->
                    ToastUtil.toastStr("存在历史或其他设备数据未上传")
                -2 -> //采集过未上传
                    ToastUtil.toastStr("存在本地数据未上传")
                -1 -> //未采集
                    ToastUtil.toastStr("尚未采集数据")
                1 -> {
                    // 提交成功
                    ToastUtil.toastStr("任务已经上传完成")
                    UploadLog.closeWriter(currentTask.pkg_id)
                    PackageCleaner.get().clearPkgInfo(currentTask.order_id, currentTask.pkg_id)

                    // Removes every row with the submitted order_id, not only the clicked one. i
                    // advances only when nothing is removed, because removeAt shifts the next row
                    // into slot i. With order ids [A, B, A]: remove at 0 to get [B, A]; keep B and
                    // move to i=1; remove A to get [B].
                    var i = 0
                    while (i < adapter.tasks.size) {
                        val task = adapter.tasks[i]
                        if (currentTask!!.order_id == task.order_id) {
                            adapter.tasks.removeAt(i)
                            adapter.notifyDataSetChanged()
                        } else {
                            i++
                        }
                    }
                }
            }
        }


        // The special dialog gets the rate as a whole percent (0.85 becomes 85), while the notice
        // dialog gets the raw fraction.
        if (specialCommit) {
            ConfirmSubmitter().submitWithSpecialDialog(this, currentTask.pkg_id, currentTask.order_idStr,
                    currentTask.pkg_len.toLong().toDouble(), (currentTask.submitRate * 100).toInt(), onSubmitListener)
        } else {
            ConfirmSubmitter().submitWithNoticeDialog(this, currentTask.pkg_id, currentTask.order_idStr,
                    currentTask.submitRate, currentTask.pkg_len.toLong().toDouble(), onSubmitListener)
        }
    }

    override fun initListView() {
        findViewById<RefreshListView>(R.id.myTaskList).adapter = adapter
        findViewById<RefreshListView>(R.id.myTaskList).setOnItemClickListener { parent, view, position, id ->
            if (position - 1 < 0 || position - 1 >= adapter.count) return@setOnItemClickListener
            // Expired packages (expire == 1) never open the detail screen.
            if (adapter.getItem(position - 1).expire == 1) {
                return@setOnItemClickListener
            }
            val detailActivityIntent = Intent(this, PackTaskDetailActivity::class.java)
            val nowItem = PkgBriefItem(adapter.getItem(position - 1), 1, 1)

            detailActivityIntent.putExtra("pack_select_task", nowItem as Parcelable)
            detailActivityIntent.putExtra("pack_task_id", adapter.tasks[position - 1].packTaskId)
            detailActivityIntent.putExtra("pack_task_name", adapter.tasks[position - 1].pkg_name)
            startActivity(detailActivityIntent)
        }

        findViewById<RefreshListView>(R.id.myTaskList).setOnItemLongClickListener { parent, view, position, id ->
            val nowPosition = position - 1
            // Always returns true, so the long press is consumed even when the position is out of
            // range.
            if (nowPosition < 0 || nowPosition >= adapter.count) return@setOnItemLongClickListener true
            val nowItem = adapter.getItem(nowPosition)
            showPopupWindow(view, nowItem)
            true
        }
        adapter.setListener(onAdapterClickListener)
    }

    /**
     * 显示弹窗
     *
     * @param anchor 触发弹窗显示的控件
     * @param item   当前任务项
     */
    private fun showPopupWindow(anchor: View, item: MyPkgListItem) {
        // 构建原始数据
        val itemList = ArrayList<SelectItem>()
        itemList.add(SelectItem(R.drawable.ic_copy, "获取任务信息"))
        itemList.add(SelectItem(R.drawable.ic_delete_task, "释放任务"))

        // 构建自定义选择对话框
        val dialog = CommonSelectDialog(this, itemList)
        // Index 0 copies the package name, id and order id to the clipboard; index 1 asks to
        // confirm a release.
        dialog.setOnItemSelectListener { selectedIndex ->
            when (selectedIndex) {
                0 -> {
                    ClipboardUtil.copyToClip(item.pkg_name, item.pkg_id, item.order_idStr.toString() + "")
                    ToastUtil.toastStr(getString(R.string.task_copy_success))
                }
                1 -> {
                    // The warning text depends on the package. A PACKED package only gets a note
                    // that sibling tasks are released too. Otherwise, a recorded package adds a
                    // data-loss note. Unless exclusive_type is 1, pkg_type 2 or 3 adds a ten-day
                    // re-claim note, and any other type adds AdapterUtil's deadline tip.
                    val cancelConfirmContent = StringBuffer("确认释放任务？")
                    if (item.category === Pkg.PkgCategory.PACKED) {
                        cancelConfirmContent.append("\n释放该任务，同一个任务包的其他任务同时释放")
                    } else {
                        if (item.state != Pkg.PkgState.PKG_UNRECORD) {
                            cancelConfirmContent.append("\n释放后，已采集的任务将被清空！")
                        }
                        if (item.exclusive_type != 1) {
                            if (item.pkg_type != 2 && item.pkg_type != 3) {
                                cancelConfirmContent.append("\n")
                                cancelConfirmContent.append(AdapterUtil.getCancelTips(item!!.deadTime))
                            } else {
                                cancelConfirmContent.append("\n该任务10天内不可再次领取")
                            }
                        }
                    }
                    // 确认弹窗
                    val confirmDialog = CommonDialog(this@PackWaitUploadActivity, cancelConfirmContent.toString())
                    confirmDialog.setBtnClickListener(
                            View.OnClickListener { confirmDialog.dismiss() },
                            View.OnClickListener {
                                // The confirm dialog is dismissed right after the request is
                                // subscribed, before any response. On SUCCESS the row and its
                                // local package info are removed and the activity finishes; any
                                // other result only shows a toast.
                                FeedBack.report("cancelPkgByUser")
                                NewlyRouteTaskLifeCycleRepository.instance()
                                        .cancelPkg(item!!.packTaskId, item!!.pkg_id, item!!.category.number, item!!.order_id, 1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : BaseSafeSubscriber<Common.RspInfo>() {
                                            override fun onError(e: Throwable) {
                                                super.onError(e)
                                                e.printStackTrace()
                                            }

                                            override fun onNext(rspInfo: Common.RspInfo?) {
                                                super.onNext(rspInfo)
                                                // A null response also takes this branch, because
                                                // null !== SUCCESS is true; the log then shows null
                                                // as the code.
                                                if (rspInfo?.code !== Common.RspInfo.ReturnCode.SUCCESS) {
                                                    Log.d("network", "cancelPkg packet errCode:" + rspInfo?.code)
                                                    ToastUtil.toastStr(getString(R.string.cant_cancel_task))
                                                } else {
                                                    adapter.removeItem(item)
                                                    PackageCleaner.get().clearPkgInfo(item.order_id, item.pkg_id)
                                                    finish()
                                                }
                                            }
                                        })
                                confirmDialog.dismiss()
                            })
                    confirmDialog.show()
                }
            }
        }
        dialog.show()
    }

    /**
     * Reloads on every resume, so the list reflects changes made while another screen, such as the
     * detail screen, was in front.
     */
    override fun onResume() {
        super.onResume()
        getPacks()
    }

    /**
     * 获取数据
     */
    private fun getPacks() {
        // doOnNext runs before the subscriber's onNext. It first seeds CTaskDataSource with only
        // the non-expired packages. The subscriber then seeds it again with the full list, expired
        // ones included.
        getPackList(Pkg.UserTaskState.USER_UNCOMMITTED)
                .doOnNext { packs ->
                    val datas = ArrayList<MyPkgListItem>()
                    for (pack in packs) {
                        if (pack.expire != 1) {
                            datas.add(pack)
                        }
                    }
                    CTaskDataSource.getInstance().init(datas)
                    val taskIds = ArrayList<String>()
                    for (task in packs) {
                        // A package reported as UPLOADING that the controller does not hold is
                        // shown as PKG_RECORDFINISH, so its row offers upload again instead of a
                        // dead uploading state.
                        if (task.state === Pkg.PkgState.PKG_UPLOADING && !CTasksController.getInstance().containTask(task.pkg_id)) {
                            task.state = Pkg.PkgState.PKG_RECORDFINISH
                        }
                        if (task.expire != 1) {
                            CTaskDataSource.getInstance().refreshTask(task.pkg_id)
                        }
                        taskIds.add(task.pkg_id)
                    }
                    // TaskUserMap gets every package id, expired ones included, unlike the
                    // refreshTask calls above.
                    TaskUserMap.getInstance().refreshTask(taskIds)
                }.subscribe(object : BaseSafeSubscriber<List<MyPkgListItem>>() {

                    override fun onNext(list: List<MyPkgListItem>) {
                        super.onNext(list)
                        CTaskDataSource.getInstance().init(list)
                        adapter.setTasks(list)
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        ToastUtil.toastStr("拉取任务包列表异常")
                        FeedBack.report(throwable, Module.ROUTE, "get_pack_state_tasks")
                    }
                })
    }

    /**
     * Each callback updates only the first row whose pkg_id matches, then redraws the whole list.
     */
    private var onTaskUploadListener: ITaskUploadListener = object : ITaskUploadListener {
        override fun onUploadFinish(pkgID: String) {
            for (task in adapter.tasks) {
                if (task.pkg_id == pkgID) {
                    // A finished upload leaves the row on this screen as PKG_RECORDFINISH; it is
                    // removed only by a successful submit.
                    task.state = Pkg.PkgState.PKG_RECORDFINISH
                    task.isWaitingUpload = false
                    break
                }
            }
            adapter.notifyDataSetChanged()
        }

        override fun onUploadFail(pkgID: String, rsp: IUploadRsp) {
            for (task in adapter.tasks) {
                if (task.pkg_id == pkgID) {
                    task.state = Pkg.PkgState.PKG_UPLOADFAIL
                    task.isWaitingUpload = false
                    break
                }
            }
            adapter.notifyDataSetChanged()
        }

        override fun onRefresh(taskId: String) {
            // With no rows loaded, there is nothing to update, so the list is fetched again
            // instead.
            if (adapter.count == 0) {
                getPacks()
                return
            }
            for (task in adapter.tasks) {
                // A row is marked UPLOADING only when the controller confirms it is uploading that
                // task.
                if (task.pkg_id == taskId && CTasksController.getInstance().taskUploading(taskId)) {
                    task.state = Pkg.PkgState.PKG_UPLOADING
                    task.isWaitingUpload = false
                    break
                }
            }
            adapter.notifyDataSetChanged()
        }

        override fun onGroupUploadFinish(taskId: String, groupId: String) {
            if (adapter.count == 0) {
                getPacks()
                return
            }
            for (task in adapter.tasks) {
                if (task.pkg_id == taskId) {
                    // A finished group marks the package UPLOADING without asking the controller,
                    // unlike onRefresh.
                    task.state = Pkg.PkgState.PKG_UPLOADING
                    task.isWaitingUpload = false
                    break
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

}
