/*
 * Routes the start of a guide-point collect task. Resuming goes straight to the collect screen,
 * while a fresh start first asks the server to start recording the region and only moves on if the
 * answer is true. Both paths end in goCollectTaskPage, which requests location permission instead
 * of launching when it is missing, so the user has to start the action again after granting it.
 * viewCollectTask opens the same activity with its flag set to true, and the start paths pass
 * false.
 */
package com.tencent.easyearn.guidepoint

import android.content.Context
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem
import com.tencent.easyearn.guidepoint.ui.GPMainCollectActivity
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object GPTaskManager {

    /**
     * 开始采集数据
     * @param resume true发起继续采集的流程，false发起开始采集的流程
     */
    fun startTask(context: Context, item: GuidePointDetailItem, resume: Boolean) {
        if (resume) {
            //继续采集直接往下走就可以了
            goCollectTaskPage(context, item)

        } else {
            //开始采集的时候，需要走激活流程
            startCollectTask(context, item)
        }
    }


    /**
     * 采集任务详情页面
     */
    fun viewCollectTask(context: Context, item: GuidePointDetailItem) {
        GPMainCollectActivity.launch(context, item, true)
    }


    private fun startCollectTask(context: Context, item: GuidePointDetailItem) {
        // A new Main-thread scope is created for each call, so the dialog is shown on the UI
        // thread while the flow's upstream runs on IO.
        CoroutineScope(Dispatchers.Main).launch {
            val loadingDialog = TransparentLoadingDialog(
                context,
                R.style.transparentDialog
            )
            loadingDialog.show()
            WalkTaskNetWorkService.startRecordRegion(
                item.pid, item.sourceId, item.orderId
            )
                .flowOn(Dispatchers.IO)//上面的操作运行在IO线程
                .flowOn(Dispatchers.Main)
                .collectLatest {
                    // Any exception from dismiss is only printed, so the result below is still
                    // handled.
                    try {
                        loadingDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    // A true result means the server accepted the start; a false result shows a
                    // busy-network toast and stays on the current page.
                    if (it) {
                        goCollectTaskPage(context, item)
                    } else {
                        ToastUtil.toastStr("网络繁忙，请稍后再试")
                    }

                }


        }
    }

    private fun goCollectTaskPage(context: Context, item: GuidePointDetailItem) {
        if (PermissionObject.hasLocatePermissions().not()) {
            PermissionObject.applyLocatePermission(context)
        } else {
            GPMainCollectActivity.launch(context, item, false)
        }

    }

}
