/*
 * Parsed reply of the new-user check; @Parcelize generates its Parcelable code.
 */
package com.tencent.easyearn.poiv2.ui.collect.repository

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseData(
    val code: String,
    val data: String,
    val msg: String,
) : Parcelable
