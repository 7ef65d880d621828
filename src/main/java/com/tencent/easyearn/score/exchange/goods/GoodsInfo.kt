/*
 * Describes one goods item; Parcelize generates the Parcelable code so it fits in a Bundle, and
 * pics defaults to empty.
 */
package com.tencent.easyearn.score.exchange.goods

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GoodsInfo(
    val goods_id: String,
    val goods_pic: String,
    val goods_name: String,
    val goods_score: Int,
    val goods_desc: String,
    val goods_left: Int,
    val pics: List<String> = emptyList()
) : Parcelable
