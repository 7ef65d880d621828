/*
 * Level indices into the district result, the shared cache and asset file name, and a 30-day cache
 * refresh interval.
 */
@file:JvmName("TDistrictDataKt")

package com.tencent.easyearn.score.address.model

internal const val DISTRICT_INDEX_PROVINCE = 0
internal const val DISTRICT_INDEX_CITY = 1
internal const val DISTRICT_INDEX_COUNTY = 2
internal const val DISTRICT_FILE_NAME = "district.json"
internal const val UPDATE_INTERVAL_MILLIS = 3600000L * 24 * 30 // 1month
private val TAG = TDistrictData::class.java.simpleName
