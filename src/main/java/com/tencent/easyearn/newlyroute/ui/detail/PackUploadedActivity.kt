/*
 * Shows the user's committed task packages, reloading them on every onResume and pushing the
 * result into the adapter. A long press on a row opens a one-option dialog that copies the package
 * name, id and order id to the clipboard.
 */
package com.tencent.easyearn.newlyroute.ui.detail

import android.view.View
import com.tencent.easyearn.common.param.SelectItem
import com.tencent.easyearn.common.ui.CommonSelectDialog
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.model.MyPkgListItem
import com.tencent.easyearn.newlyroute.ui.BaseSafeSubscriber
import com.tencent.easyearn.newlyroute.ui.adapter.PackCommitAdapter
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.routebase.utils.ClipboardUtil
import telbelio.Pkg

/**
 * @Description 已提交任务包
 *
 */
class PackUploadedActivity: PackListBaseActivity() {

    val adapter  by lazy { PackCommitAdapter(this) }
    override fun initListView() {
        findViewById<RefreshListView>(R.id.myTaskList).setAdapter(adapter)
        findViewById<RefreshListView>(R.id.myTaskList).setOnItemLongClickListener { parent, view, position, id ->
            val index = position-1
            if (index in 0 until adapter.count){
                val item = adapter.getItem(index)
                showPopupWindow(view,item)
            }
            // Returning true marks the long press as handled for every row.
            true
        }
    }

    private fun showPopupWindow(view: View,item: MyPkgListItem){
        val selectItems = arrayListOf<SelectItem>()
        selectItems.add(SelectItem(R.drawable.ic_copy,"获取任务信息"))
        CommonSelectDialog(this,selectItems).apply {
            setOnItemSelectListener {
                // Index 0 is the only option added above, the copy entry.
                if (it == 0){
                    ClipboardUtil.copyToClip(item.pkg_name,item.pkg_id,""+item.order_idStr )
                    ToastUtil.toastStr(getString(R.string.task_copy_success))
                }
            }
            show()
        }
    }
    override fun onResume() {
        super.onResume()
        getPackList(Pkg.UserTaskState.USER_COMMITTED).subscribe(object : BaseSafeSubscriber<List<MyPkgListItem>>(){
            override fun onNext(t: List<MyPkgListItem>) {
                super.onNext(t)
                adapter.update(t)
            }

            // On failure a toast is shown and the error is reported under the route module; the
            // adapter keeps its previous content.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                ToastUtil.toastStr("拉取任务包列表异常")
                FeedBack.report(throwable, Module.ROUTE,"get_pack_state_tasks")
            }
        })
    }
}
