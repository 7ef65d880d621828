package com.tencent.easyearn.personalcenter.ui.entity

/**
 * An uploaded picture (or video) as handed back to the intelligence web page: its address in
 * cloud storage, where and in which direction it was taken, and when (milliseconds).
 */
data class PoiPictureBean(
    val url: String,
    val lat: Double,
    val lng: Double,
    val direction: Double,
    val time: Long
)
