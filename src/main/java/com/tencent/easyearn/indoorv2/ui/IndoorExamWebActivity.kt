/*
 * Shows a web exam page for an indoor task and, when collect runs, records the exam and opens the
 * collection screen with the task's IDs. launch stores the page URL and the serialized task item
 * in the intent. The lazy indoorInfo reads that item back on first use, so collect relies on
 * launch having supplied it.
 */
package com.tencent.easyearn.indoorv2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.easyearn.common.logic.exam.ExamObject
import com.tencent.easyearn.common.ui.BaseExamWebActivity
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity

/**
 * 室内任务考试页，考试完成后进入室内任务采集页
 */
class IndoorExamWebActivity : BaseExamWebActivity() {
    companion object {
        const val TAG = "PoiExamWebActivity"
        const val DATA = "data"

        fun launch(context: Context, url: String, indoorInfo: IndoorDetailItem) {
            val intent = Intent(context, IndoorExamWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("page_url", url)
            bundle.putSerializable(DATA, indoorInfo)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first access. The cast throws if the DATA extra is missing or is not an
     * IndoorDetailItem.
     */
    private val indoorInfo: IndoorDetailItem by lazy {
        intent.getSerializableExtra(DATA) as IndoorDetailItem
    }

    override fun collect() {
        ExamObject.markExamData(indoorInfo.type, indoorInfo.subType)

        val intent = Intent()
        intent.setClass(this, IndoorTaskCollectActivity::class.java)
        val bundle = Bundle()
        // The order ID and pid are sent as strings, alongside sourceId.
        bundle.putString("EXTRA_INDOORTASK_INFO_ORDER_ID", indoorInfo.orderId.toString())
        bundle.putString("EXTRA_INDOORTASK_INFO_SOURCE_ID", indoorInfo.sourceId)
        bundle.putString("EXTRA_INDOORTASK_INFO_P_ID", indoorInfo.pid.toString())
        intent.putExtras(bundle)
        startActivity(intent)

        // Finishing here keeps Back on the collection screen from returning to the exam.
        finish()
    }

}
