/*
 * Runs the exam page for a bus task and routes to the collection screen once `collect` is invoked.
 * `launch` stores the page url and the serializable detail item in one bundle. `collect` marks the
 * exam data for the item's type and subtype. It then starts one of three collection activities,
 * chosen by subtype, and closes this page.
 */
package com.tencent.easyearn.bus.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.common.logic.exam.ExamObject
import com.tencent.easyearn.common.ui.BaseExamWebActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType

class BusExamWebActivity : BaseExamWebActivity() {

    companion object {
        private const val BUS_DATA = "bus_data"
        const val TAG = "BusExamWebActivity"

        fun launch(context: Context, url: String, busDetailItem: BusDetailItem) {
            val intent = Intent(context, BusExamWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("page_url", url)
            bundle.putSerializable(BUS_DATA, busDetailItem)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * This is read once, on first use. If the intent has no item under BUS_DATA, the cast of the
     * null extra throws.
     */
    private val busInfo: BusDetailItem by lazy { intent.getSerializableExtra(BUS_DATA) as BusDetailItem }

    override fun collect() {
        LogUtils.d(TAG, "collect")
        ExamObject.markExamData(busInfo.type, busInfo.subType)
        // Subtype 20 opens the fan collection screen, 17 the plain one and 35 the RT one. Any
        // other value starts nothing and is only reported as user-action feedback.
        when (busInfo.subType) {
            20 -> BusFanCollectActivity.startCollectTask(this@BusExamWebActivity, busInfo)
            17 -> BusCollectActivity.startCollectTask(this@BusExamWebActivity, busInfo)
            35 -> BusRTCollectActivity.startCollectTask(this@BusExamWebActivity, busInfo)
            else -> FeedBack.report("error subtype: ${busInfo.subType}", MsgType.USER_ACTION, Module.BUS)
        }
        // This runs on every branch, including the unknown-subtype report, so the exam page always
        // closes after `collect`.
        finish()
    }
}
