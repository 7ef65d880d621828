/*
 * Reply of the station-data request, with @Parcelize generating its Parcelable code.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BusLineInfo(val code: Int, val msg: String, val data: StationData) : Parcelable {
}
