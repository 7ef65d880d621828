/*
 * Parcelable picture record holding a URL, an integer type and mutable invalid-reason text.
 */
package com.tencent.easyearn.camera.gallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PicInfoItem(
        val picUrl: String,
        val type: Int = 0,
        var inValidReason: String = "") : Parcelable
