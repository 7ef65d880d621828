/*
 * Passes the given driver list to the fragment's adapter through updateData.
 */
package com.tencent.easyearn.bus.ui.fragment

import com.tencent.easyearn.bus.persistence.data.RTBusLineItem

suspend fun updateListCollect(
    instance: BusRTCheckInFragment,
    driverList: List<RTBusLineItem>
) {
    instance.adapter.updateData(driverList)
}
