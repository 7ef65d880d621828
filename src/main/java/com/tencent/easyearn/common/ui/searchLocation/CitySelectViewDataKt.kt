/*
 * Maps a district search result to CitySelectViewData, passing its id as a string along with
 * fullname and pinyin.
 */
package com.tencent.easyearn.common.ui.searchLocation

import com.tencent.lbssearch.`object`.result.DistrictResultObject

fun DistrictResultObject.DistrictResult.toCitySelectData(): CitySelectViewData {
    return CitySelectViewData(
        id.toString(),
        fullname,
        pinyin
    )
}
