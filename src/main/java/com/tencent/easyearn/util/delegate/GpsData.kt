/*
 * Holds one location sample as strings, and is Parcelable so it can be placed in Bundles and
 * Intents.
 */
package com.tencent.easyearn.util.delegate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GpsData(
    var lat: String = "",
    var lng: String = "",
    var time: String = "",
    var provider: String = "",
    var quality: String = ""
) : Parcelable
