/*
 * When collect runs, records the POI item's type and subtype as exam data, opens the collect page
 * with that item, then closes.
 */
package com.tencent.easyearn.poiv2.ui.preview

import com.tencent.easyearn.common.logic.exam.ExamObject
import com.tencent.easyearn.common.ui.BaseExamWebActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poiv2.entity.PoiDetailItem

class PoiExamWebActivity : BaseExamWebActivity() {

    companion object {
        const val POI_DATA = "poi_data"
        const val TAG = "PoiExamWebActivity"
    }

    private val poiData by lazy {
        // Read lazily on the first collect; the extra must hold a PoiDetailItem for the cast to
        // succeed.
        intent.getSerializableExtra(POI_DATA) as PoiDetailItem
    }

    override fun collect() {
        LogUtils.d(TAG, "collect")
        ExamObject.markExamData(poiData.type, poiData.subType)
        PoiDetailObject.startPoiCollectPage(this, poiData)
        finish()
    }
}
