/*
 * Data class holding an item's id, display text, sample source and collect and audit states, with
 * type taking a companion constant.
 */
package com.tencent.easyearn.guidepoint.bean

data class GPMainUIData(
    val id: String,
    val type: Int,
    val name: String,
    val title: String,
    val sampleSource: String,
    val collectState: Int,
    val auditState: Int,
) {

    companion object {
        const val TYPE_TITLE = 0 // 标题
        const val TYPE_LINE = 1 // 导航线
        const val TYPE_POI = 2 // 地点现场
    }

}
