/*
 * Gives a UI access to district data. TDistrictData is built from the application and
 * viewModelScope, readiness comes from its isAvailable, and an adcode is mapped to an array of
 * three indexes.
 */
package com.tencent.easyearn.score.address.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.log.getLogger
import com.tencent.easyearn.score.address.model.TDistrictData
import java.io.IOException

private val TAG = DistrictViewModel::class.java.simpleName

class DistrictViewModel @Throws(IOException::class) constructor(application: Application) : AndroidViewModel(application) {

    val districtData = TDistrictData(getApplication(), viewModelScope)
    private var isDistrictDataReady = false

    private val logger by lazy {
        getLogger()
    }

    fun isDistrictDataReady(): Boolean {
        // Reads isAvailable directly on each call instead of using the cached flag.
        return districtData.isAvailable
    }

    fun initData() {
        isDistrictDataReady = districtData.isAvailable
    }

    fun getPickViewIndexs(adcode : String): IntArray {
        // An unknown adcode gives three zero indexes.
        return districtData.adcodeMap[adcode] ?: intArrayOf(0, 0, 0)
    }
}
