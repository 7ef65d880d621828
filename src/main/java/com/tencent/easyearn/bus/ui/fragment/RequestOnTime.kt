/*
 * Loads line items with state 1 and passes each emitted list to the fragment's periodic request,
 * with both flags false.
 */
package com.tencent.easyearn.bus.ui.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

suspend fun requestOnTime(
    instance: BusRTCheckInFragment,
) {
    instance.viewModel.queryLineDataByState(1).flowOn(Dispatchers.IO)
        .flowOn(Dispatchers.Main)
        .collectLatest { driverList ->
            instance.periodicRequest(driverList, false, false)
        }
}
