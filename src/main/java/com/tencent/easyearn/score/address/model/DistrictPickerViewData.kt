/*
 * Wraps a district code and name as a wheel-picker item whose shown text is the name.
 */
package com.tencent.easyearn.score.address.model

import com.tencent.easyearn.common.ui.wheelview.interfaces.IPickerViewData

data class DistrictPickerViewData(val adcode: String, val fullname: String) :
    IPickerViewData {
    companion object {
        val NONE = DistrictPickerViewData("", "")
    }

    fun isNone(): Boolean {
        // Data-class equality: any instance whose fields match NONE's also counts as none.
        return this == NONE
    }

    override fun getPickerViewText(): String {
        return fullname
    }
}
