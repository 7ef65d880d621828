/*
 * Exam web screen whose collect step marks the exam for the street task's type with sub-type 20.
 * It then opens NewContShotsActivity with the ContShotsBundle it was launched with, and finishes.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask

import android.content.Intent

import com.tencent.easyearn.common.logic.exam.ExamObject
import com.tencent.easyearn.common.ui.BaseExamWebActivity
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity

class StreetExamWebActivity : BaseExamWebActivity() {

    /**
     * Read on first use in collect; a missing extra makes the cast throw.
     */
    private val streetData by lazy {
        intent.getSerializableExtra(STREET_DATA) as ContShotsBundle
    }

    override fun collect() {
        ExamObject.markExamData(streetData.taskType, STREET_SUB_TYPE)
        val bundle = Intent()
        bundle.putExtra("EXTRA_KEY_DATA", streetData)
        bundle.setClass(this, NewContShotsActivity::class.java);
        startActivityForResult(bundle, 1);
        // Finishing right away means this screen never receives the result of the request code 1
        // launch.
        finish()
    }


    companion object {
        const val TAG = "StreetExamWebActivity"
        const val STREET_DATA = "street_data"
        const val STREET_SUB_TYPE = 20
    }
}
