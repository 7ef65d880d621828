/*
 * Shows an exam web page for one subway task. launch() packs the page URL and the serializable
 * task into the intent. collect() marks the exam for the task's type and subtype, opens the
 * collection screen with the same task, then closes.
 */
package com.tencent.easyearn.subway.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.tencent.easyearn.common.logic.exam.ExamObject
import com.tencent.easyearn.common.ui.BaseExamWebActivity
import com.tencent.easyearn.subway.model.SubwayDetailItem

class SubwayExamWebActivity : BaseExamWebActivity() {

    /**
     * Read on first use. The cast throws if the intent carries no task under DATA, so start this
     * screen through launch().
     */
    private val subwayInfo: SubwayDetailItem by lazy {
        intent.getSerializableExtra(DATA) as SubwayDetailItem
    }

    override fun collect() {
        ExamObject.markExamData(subwayInfo.type, subwayInfo.subType)
        SubwayCollectHomeActivity.startCollectTask(this, subwayInfo)
        finish()
    }

    companion object {

        const val TAG = "SubwayExamWebActivity"
        const val DATA = "data"

        fun launch(context: Context, url: String, subwayInfo: SubwayDetailItem) {
            val intent = Intent(context, SubwayExamWebActivity::class.java)
            val bundle = Bundle()
            bundle.putString(BaseExamWebActivity.PAGE_URL, url)
            bundle.putSerializable(DATA, subwayInfo)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }
}
