/*
 * Shared base for screens listing the tasks inside one task package. onCreate sets the layout,
 * reads the package id and name from the intent, and sets up the title bar. It then turns off pull
 * refresh and pull load on the list and calls the subclass's initListView. Subclasses load rows
 * through getPackList, which fetches the package's tasks for a given state and turns them into
 * list items.
 */
package com.tencent.easyearn.newlyroute.ui.detail

import android.os.Bundle
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.model.MyPkgListItem
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskRepository
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import telbelio.Common
import telbelio.Pkg
import kotlinx.android.synthetic.main.route_activity_pack_list.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class PackListBaseActivity : BaseActivity() {

    companion object {
        const val PACK_TASK_ID = "pack_task_id"
        const val PACK_TASK_NAME = "pack_task_name"
        const val PACK_TASK_STATE = "pack_task_state"
    }

    private var packTaskId: String?= null
    private var packTaskName: String ?= null
    /**
     * Read from the intent on first access; it is 0 when the extra is absent.
     */
    protected val state: Int by lazy {
        intent.getIntExtra(PACK_TASK_STATE, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.route_activity_pack_list)

        // initIntent must run before initTitle, because the title shows packTaskName.
        initIntent()
        initTitle()
        initViews()
    }

    private fun initIntent() {
        packTaskId = intent.getStringExtra(PACK_TASK_ID)
        packTaskName = intent.getStringExtra(PACK_TASK_NAME)
    }

    private fun initTitle() {
        newlyroute_iv_back.setOnClickListener { finish() }
        newlyroute_tv_title.text = packTaskName
    }

    fun initViews() {
        myTaskList.setPullRefreshEnable(false)
        myTaskList.setPullLoadEnable(false)

        initListView()
    }

    /**
     * 由子类实现列表初始化
     */
    abstract fun initListView()

    fun getPackList(state: Pkg.UserTaskState): Observable<List<MyPkgListItem>> {
        // The request is subscribed on the io scheduler and observed on the main thread, so
        // subscribers may update views directly.
        return NewlyRouteTaskRepository.instance()
                .getMyPackTasks(packTaskId, state)
                .map<List<MyPkgListItem>> {
                    val list = ArrayList<MyPkgListItem>()
                    // A null response and a non-success code both take this branch. The user sees
                    // a toast with the code, the response is reported, and an empty list is
                    // emitted instead of an error.
                    if (it?.rspMsg?.code != Common.RspInfo.ReturnCode.SUCCESS) {
                        ToastUtil.toastStr("获取任务包内任务失败，服务端返回值:${it?.rspMsg?.code}")
                        FeedBack.report(it?.rspMsg, Module.ROUTE, "get_pack_state_tasks")
                    } else {
                        for (task in it.userTaskInfosList) {
                            list.add(MyPkgListItem(task))
                        }
                    }
                    list
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
