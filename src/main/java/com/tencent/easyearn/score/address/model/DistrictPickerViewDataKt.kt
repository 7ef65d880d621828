/*
 * Converts a search district result into a picker item, using its numeric id as the code.
 */
@file:JvmName("DistrictPickerViewDataKt")

package com.tencent.easyearn.score.address.model

import com.tencent.lbssearch.`object`.result.DistrictResultObject

fun DistrictResultObject.DistrictResult.toPickerViewData(): DistrictPickerViewData {
    return DistrictPickerViewData(this.id.toString(),fullname)
}
