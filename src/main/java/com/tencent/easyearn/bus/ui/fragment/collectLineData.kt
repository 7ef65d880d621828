/*
 * Streams the view model's line data for state 1 into periodic requests on the fragment.
 */
package com.tencent.easyearn.bus.ui.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

suspend fun BusRTCheckInFragment.collectLineData() {
    viewModel.queryLineDataByState(1)
        .flowOn(Dispatchers.IO) // 无论如何，数据cold流处理应在IO线程上进行
        .flowOn(Dispatchers.Main)
        .collectLatest {
            periodicRequest(it, true, false)
        }
}
