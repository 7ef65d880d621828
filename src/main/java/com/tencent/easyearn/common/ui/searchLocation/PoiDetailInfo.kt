/*
 * Holds a chosen place's title, address, coordinates and type. @Parcelize generates the Parcelable
 * code, so it can be passed in an Intent or Bundle.
 */
package com.tencent.easyearn.common.ui.searchLocation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PoiDetailInfo(val title: String,
                         val address: String,
                         val latitude: Double,
                         val longitude: Double,
                         val type: String,
                         ): Parcelable
