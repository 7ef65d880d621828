/*
 * Records a finished route-system exam and closes the exam screen. When collect is called, it
 * caches the exam's main and sub type and finishes the screen. If the screen was not opened from
 * the task list, collect first reopens the task confirmation screen with the package item. Every
 * input comes from an intent extra that is read lazily on first use.
 */
package com.tencent.easyearn.newlyroute.ui.component.cardview

import android.content.Intent
import com.tencent.easyearn.common.logic.exam.ExamObject
import com.tencent.easyearn.common.ui.BaseExamWebActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.newlyroute.model.PkgBriefItem
import com.tencent.easyearn.newlyroute.ui.ConfirmTaskDetailActivity

/**
 * 路线系统考试适配
 */
class RouteExamWebActivity: BaseExamWebActivity() {
    private val mainType: Int by lazy { intent.getIntExtra(MAIN_TYPE, 0) }
    private val subType: Int by lazy { intent.getIntExtra(SUB_TYPE, 0) }
    private val pkgBriefItem: PkgBriefItem by lazy {
        // A missing extra yields an empty PkgBriefItem rather than null, so collect can always
        // pass one to the confirmation screen.
        intent.getParcelableExtra<PkgBriefItem>(PKG_BRIEF_ITEM) ?: PkgBriefItem()
    }
    /**
     * Defaults to true, so a caller that omits this extra gets the task-list path, where collect
     * only finishes.
     */
    private val isEnterByTaskList: Boolean by lazy { intent.getBooleanExtra(IS_ENTER_BY_TASK_LIST, true) }

    companion object {
        const val MAIN_TYPE = "main_type"
        const val SUB_TYPE = "sub_type"
        const val PKG_BRIEF_ITEM = "pkg_brief_item"
        const val IS_ENTER_BY_TASK_LIST = "is_enter_by_task_list"
        const val TAG = "RouteExamWebActivity"
    }

    override fun collect() {
        LogUtils.d(TAG, "collect")

        // 缓存考试数据
        ExamObject.markExamData(mainType, subType)

        if (!isEnterByTaskList) {
            // 弹窗进入则回到任务确认弹窗
            val intent = Intent()
            intent.setClass(this, ConfirmTaskDetailActivity::class.java)
            intent.putExtra("task_info", pkgBriefItem)
            startActivity(intent)
        }
        finish()
    }
}
