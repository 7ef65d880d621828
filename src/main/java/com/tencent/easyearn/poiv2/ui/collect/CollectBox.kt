package com.tencent.easyearn.poiv2.ui.collect

/**
 * Pixel rectangle; the pos_h and pos_w field names indicate height and width.
 */
data class CollectBox(
    val pos_x: Int,// 左上角 x坐标
    val pos_y: Int,// 左上角 y坐标
    val pos_h: Int,
    val pos_w: Int
)
