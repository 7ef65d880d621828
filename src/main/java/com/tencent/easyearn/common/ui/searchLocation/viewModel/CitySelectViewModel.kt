/*
 * Wraps a CitySelectData built on this view model's coroutine scope and exposes its readiness and
 * its adcode-to-index lookups to the UI.
 */
package com.tencent.easyearn.common.ui.searchLocation.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.ui.searchLocation.CitySelectData
import java.io.IOException

private val TAG = CitySelectViewModel::class.java.simpleName

class CitySelectViewModel @Throws(IOException::class) constructor(application: Application) :
    AndroidViewModel(application) {
    val citySelectData = CitySelectData(application, viewModelScope)
    // 行政区划表数据是否加载完毕并准备就绪
    var isDistrictDataReady = false
        /**
         * The getter reads citySelectData.isAvailable on each access, so callers see the data's
         * current state.
         */
        private set
        get() = citySelectData.isAvailable

    fun initData() {
        isDistrictDataReady = citySelectData.isAvailable
    }

    /**
     * 根据adcode获取信息
     */
    fun getCitySelectIndexs(adcode: String): IntArray {
        // An adcode missing from adcodeMap yields the index triple [0, 0, 0] instead of null.
        return citySelectData.adcodeMap[adcode] ?: intArrayOf(0, 0, 0)
    }
}
