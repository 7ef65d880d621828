/*
 * Connects indoor location tasks to the host's map module framework. Marker clicks and cancels go
 * to an IndoorLocationMapManager, showDetail opens IndoorLocationDetailActivity, and the task list
 * comes from an IndoorLocationTaskListController. Both helpers are built from mModuleProxy on
 * first use and reused after that. Because setCallback also goes through the manager, a callback
 * set before any marker click is kept for later cards.
 */
package com.tencent.easyearn.indoorlocation

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.ui.IndoorLocationDetailActivity
import com.tencent.easyearn.module.IMyTaskController
import com.tencent.easyearn.module.v2.AbstractModuleV2
import com.tencent.easyearn.module.v2.ICallBack
import com.tencent.easyearn.module.v2.IWalkTaskInfo

class IndoorLocationModule : AbstractModuleV2() {

    private var manager: IndoorLocationMapManager? = null
    private var taskListController: IndoorLocationTaskListController? = null

    override fun getType(): Int = 7

    override fun getSubModuleName() = IndoorLocationConstant.MODULE_NAME

    override fun onMarkerClick(info: IWalkTaskInfo) {
        BeaconReporter.reportCardShow()
        manager().showTask(info)
    }

    override fun onMarkerCancel() {
        manager().hideTaskDetail()
    }

    override fun collectTask(info: IWalkTaskInfo, type: Int) {

    }

    override fun onLogout() {

    }

    override fun showDetail(info: IWalkTaskInfo) {
        // A fresh copy of the task is filled in by IndoorLocationDataMgr and then passed to the
        // detail activity, started with request code 1.
        val detail = IndoorLocationDetailItem.copyData(info)
        IndoorLocationDataMgr.packageDetailItem(detail)
        IndoorLocationDetailActivity.launchForResult(
            mModuleProxy.getCurrentActivity(), detail, 1
        )
    }

    override fun setCallback(callback: ICallBack) {
        manager().setCallback(callback)
    }

    override fun getTaskController(): IMyTaskController {
        if (taskListController == null) {
            taskListController = IndoorLocationTaskListController(mModuleProxy)
        }
        return taskListController!!
    }

    override fun getTaskNum(type: Int) {}

    override fun getExpiredNum() {}

    override fun showMyTasks() {}

    /**
     * Created on first use and then reused, so the callback and current task stay on one manager
     * instance.
     */
    private fun manager(): IndoorLocationMapManager {
        if (manager == null) {
            manager = IndoorLocationMapManager(mModuleProxy)
        }
        return manager!!
    }
}
