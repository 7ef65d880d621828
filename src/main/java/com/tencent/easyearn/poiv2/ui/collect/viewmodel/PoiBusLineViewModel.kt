/*
 * Serves bus line and station data to the collection screen by passing each call straight to
 * StationLocalRepository or PoiTaskDAL. The view model keeps no state of its own.
 */
package com.tencent.easyearn.poiv2.ui.collect.viewmodel

import androidx.lifecycle.ViewModel

import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.ui.collect.station.StationLocalRepository

class PoiBusLineViewModel : ViewModel() {


    fun getLineData(orderId: Long, lindId: String): BusLineInfoDTO {
        // The repository takes the order id as a string, so the Long is converted first: 42L
        // becomes "42".
        return StationLocalRepository.getLineInfo(orderId.toString(), lindId)
    }

    fun getBusStationData(orderId: Long): PoiCollectInfoDTO {
        return PoiTaskDAL.searchCollectPoiByOrderId(orderId)
    }

    fun saveOrUpdatePoiCollectionDTO(dto: BusLineInfoDTO){
        PoiTaskDAL.createOrUpdateBusLineDTO(dto)
    }

    fun deleteLine(lineInfo: BusLineInfoDTO) {
        PoiTaskDAL.deleteBusLineDTO(lineInfo)
    }

}
