/*
 * Starts an indoor location collection task for a detail item and opens the collection screen that
 * matches its subtype. startTask first shows the information-security tips through
 * PermissionChecker, and that callback decides the next step. A resumed task goes straight to
 * goCollectTaskPage. A new task goes through startCollectTask, which asks WalkTaskNetWorkService
 * to start recording the region behind a loading dialog and opens the page only when the result is
 * true. goCollectTaskPage requires location permission, then picks the subway screen in normal or
 * breakpoint mode from the stored collect entity.
 */
package com.tencent.easyearn.indoorlocation.ui

import android.content.Context
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.db.repo.CollectRepository
import com.tencent.easyearn.indoorlocation.ui.subway.SubwayCollectActivity
import com.tencent.easyearn.indoorlocation.util.PermissionChecker
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object IndoorLocationTaskMgr {


    /**
     * When resume is true the network start call is skipped; when it is false the region must be
     * registered before the page can open.
     */
    fun startTask(context: Context, item: IndoorLocationDetailItem, resume: Boolean) {
        PermissionChecker.showInformationSecurityTips(context, object : PermissionChecker.PermissionListener {
            override fun onStart() {
                LogUtils.d("IndoorLocationCardView", "onStart")
            }

            override fun onSuccess() {
                if (resume) {
                    goCollectTaskPage(context, item)
                } else {
                    startCollectTask(context, item)
                }
            }


            // Only failType 1 is handled, and it shows the developer guide only when
            // isFirstCollectTask reports true; every other fail type does nothing.
            override fun onFail(failType: Int) {
                when (failType) {
                    1 -> {
                        //首次采集时弹出开发者指引
                        if (PermissionChecker.isFirstCollectTask(context)) {
                            PermissionChecker.setFirstCollectTask(context, true)
                            DeveloperGuideActivity.launch(context)
                        }
                    }
                    else -> {
                    }
                }

            }
        })
    }

    private fun startCollectTask(context: Context, item: IndoorLocationDetailItem) {
        // Runs on the main dispatcher so the dialog is created and shown on the UI thread; the
        // request itself is moved off it by flowOn.
        GlobalScope.launch(Dispatchers.Main) {
            val loadingDialog = TransparentLoadingDialog(context, R.style.transparentDialog)
            loadingDialog.show()
            // flowOn changes only the upstream context, and the IO operator is nearest the source,
            // so the request runs on IO while the collect block stays on Main; collectLatest
            // cancels an unfinished block if a newer value arrives.
            WalkTaskNetWorkService.startRecordRegion(item.pid, item.sourceId, item.orderId).flowOn(Dispatchers.IO).flowOn(Dispatchers.Main).collectLatest {
                // Catching here keeps an exception from dismiss from skipping the result handling
                // below.
                try {
                    loadingDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // True means recording started, so the page opens; false shows a busy-network
                // toast and leaves the user where they are.
                if (it) {
                    goCollectTaskPage(context, item)
                } else {
                    ToastUtil.toastStr("网络繁忙，请稍后再试")
                }


            }
        }
    }


    private fun goCollectTaskPage(context: Context, item: IndoorLocationDetailItem) {
        // Without location permission only the request is made and the method returns; nothing
        // retries the launch, so the task must be started again.
        if (!PermissionObject.hasLocatePermissions()) {
            //没有定位权限，弹出定位权限申请
            PermissionObject.applyLocatePermission(context)
            return
        }

        when (item.subType) {
            IndoorLocationConstant.SUBTYPE_BUILDING -> {
                //TODO 打开楼宇采集页面
            }
            IndoorLocationConstant.SUBTYPE_SUBWAY -> {
                //打开地铁采集界面
                val entity = CollectRepository.queryCollectEntity(item.orderId)

                //判断是否进入断点采集，异常采集状态为2或1时，直接弹出断点采集界面
                if (entity.errorCollectState == 2 || entity.errorCollectState == 1) {
                    // The third argument selects breakpoint mode: errorCollectState 1 or 2 passes
                    // true, while 0 or any other value passes false.
                    SubwayCollectActivity.launch(context, item, true)
                } else {
                    SubwayCollectActivity.launch(context, item, false)
                }

            }
            else -> {
                // Any subtype other than building or subway throws inside whichever callback or
                // coroutine called this method.
                throw Exception("can not support subtype:" + item.subType)
            }
        }

    }
}
